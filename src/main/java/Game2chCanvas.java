/*
 * Runs the whole game on one canvas: exe loads the images, then calls tick and sleeps for
 * sleepTime forever. Each tick redraws the screen between lock and unlock and dispatches on the
 * scene field, which moves through init, title, play, pause and game over by way of tick, judge
 * and processEvent. Player position, speed, phase, score and the enemy arrays are fields shared by
 * tick, enemyMoving and judge. Static helpers keep the high score, delay, ID and user name at
 * fixed byte offsets in scratchpad 0, and RegistPanel uses them too.
 */
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaResource;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.io.Connector;

public class Game2chCanvas extends Canvas{

	/**
	 * Screen size is read once when the canvas is built; num_x and num_y, declared later, derive
	 * from it as counts of 16-pixel tiles.
	 */
	private final int SC_WIDTH = this.getWidth();
	private final int SC_HEIGHT = this.getHeight();
	
	private final int I_WIDTH = 24;
	private final int I_HEIGHT = 24;
	
	private final int INIT_PHASE_LEVEL = 1;

	private final int MAX_PHASE_LEVEL = 5;
	
	private final int MAX_PHASE_POINT = 16;
	
	private final int ENEMYMOVEMENT = 4;
	
	private final int MAXENEMY = 10;
	
	private final int INIT_HITPOINT = 3;
	
	/**
	 * Scene values are only compared for equality, so their numbers carry no order.
	 */
	private final int S_INIT=0;
	private final int S_TITLE=3;
	private final int S_PLAY=1;
	private final int S_GAMEOVER=-1;
	private final int S_PAUSE=-2;
	
	int bg_scroll = 0;
	int wall_scroll = 0;
	int num_y = (SC_HEIGHT/16);
	int num_x = (SC_WIDTH/16);
	
	/**
	 * 
	 * タイミング
	 * 
	 */
	private long sleepTime;
	/***********************
	 * game data address
	 ***********************/
	public static int DATA_HISCORE=0;		// ハイスコアデータ
	/**
	 * Offsets are byte positions: the int high score takes bytes 0 to 3, the long delay 4 to 11,
	 * the int ID 12 to 15, and the name from 16 is an int length followed by two bytes per char.
	 */
	public static int DATA_SLEEPTIME=4;		// 待ち時間データ
	public static int DATA_TERMID=12;		// TERMID。RankingServerから入手する
	public static int DATA_USERNAME=16;		// ユーザ名
	
	
	/**
	 * RegistPanel passes these to AccessRanking as the server URL and access code.
	 */
	public static final String RANK_URI = "http://ranking.example/rank/ranking.cgi";
	public static final String RANK_KEY = "YOUR_ACCESS_CODE";

	/***********************
	 * graphics data
	 ***********************/
	private Graphics g;
	private Image[] image = new Image[6]; //0:defaultPlay,1:leftPlay,2:rightPlay
											//3:enemy,4:titleView
	
	private Image[] wall = new Image[7]; //0:left,4:right
	private Thread thread;
	private int aaa = 0;
	
	
	/**
	 * Set while a delay key is held on the title screen so the delay changes only once per press.
	 */
	private int keyPushFlag;
	private int hiscore;
	private int scene;
	private int hitpoint;
	private int score;
	
	/**
	 * phasePoint rises by 3 per tick while the 0x80000 bit is held, up to 79, and phaseLevel is
	 * phasePoint/16 plus 1, so 79 gives 5.
	 */
	private int phaseLevel;
	private int phasePoint;

	private int targetX;
	private int targetY;
	
	private int playerImage;
	private int key;
	
	/**
	 * Parallel enemy slots indexed 0 to MAXENEMY-1; a slot's coordinates matter only while its
	 * enemyFlag entry is true.
	 */
	private int[] enemyX = new int[MAXENEMY];
	private int[] enemyY = new int[MAXENEMY];
	private int[] starX = new int[10];
	private int[] starY = new int[10];
	
	private boolean[] enemyFlag = new boolean[MAXENEMY];
	
	/**
	 * acc_y is the vertical speed, which also speeds up enemies; acc_x is added to targetX every
	 * play tick.
	 */
	private int acc_x;
	private int acc_y;
	
	private int enemyIndex = 0;
	
	Random rand = new Random();
	
	public Game2chCanvas(){
	}
	
	public void exe(){
		try {
			// All drawing uses this Graphics with lock and unlock in tick; paint draws nothing.
			this.g = this.getGraphics();
			/***********************
			 * image read
			 ***********************/
				for(int i=5;i>=0;i--){
					MediaImage mi = MediaManager.getImage("resource:///"+String.valueOf(i)+".gif");
					// use() comes before getImage so the media resource is ready to be read.
					mi.use();
					image[i]=mi.getImage();
				}
			/***********************
			 * wall read
			 ***********************/
					for(int i=6;i>=0;i--){
						MediaImage mi = MediaManager.getImage("resource:///"+"w_"+String.valueOf(i)+".gif");
						mi.use();
						wall[i]=mi.getImage();
					}
					// The loop never returns; only an exception leaves it, and after the catch no
					// more ticks run.
					for(;;){
						tick();
						Thread.sleep(sleepTime);
					}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void tick() {
		//scene(初期化シーン）
		if(scene==S_INIT){
			// Stored values are reloaded on every pass through init, so what game over saved is
			// seen next round; a failed read gives 0.
			hiscore=load(DATA_HISCORE);
			sleepTime = loadLong(DATA_SLEEPTIME);
			for(int i=0;i<MAXENEMY;i++){
				enemyX[i]=0;
				// Free enemies are parked at the bottom edge until enemyMoving spawns them again.
				enemyY[i]=SC_HEIGHT;
				enemyFlag[i]=false;
			}
			acc_x=0;
			acc_y=0;
			
			hitpoint=INIT_HITPOINT;
			score=0;
			targetX=SC_WIDTH/2;
			targetY=SC_HEIGHT/6;
			phaseLevel=INIT_PHASE_LEVEL;
			phasePoint=0;

			scene=S_TITLE;//タイトルシーンへ
			super.setSoftLabel(Frame.SOFT_KEY_1, "");
			keyPushFlag=0;
		}
		// Everything drawn until unlock(true) is shown on screen in one step.
		g.lock();
		/***********************
		 * draw background
		 ***********************/
		drawBackground();
		/***********************
		 * draw left & right wall 
		 ***********************/
		drawWall();
		/***********************
		 * scene change
		 ***********************/
		//タイトル画面
		if(scene==S_TITLE){
			g.setColor( Graphics.getColorOfName( Graphics.WHITE )); 
			g.drawImage(image[4], SC_WIDTH/2-image[4].getWidth()/2, SC_HEIGHT/2-image[4].getHeight()/2);
			g.drawString("Ver.0.5.0 Dev.Preview 1",4, 14);
			super.setSoftLabel(Frame.SOFT_KEY_1, "送信");
			super.setSoftLabel(Frame.SOFT_KEY_2, "ｽﾀｰﾄ");
		
			key = this.getKeypadState();
			// The 0x80000 bit lowers and the 0x20000 bit raises the delay by 10 per press,
			// lowering only while above 0 and raising only while below 100; keyPushFlag clears
			// only when neither bit is held.
			if ((key & 0x80000) != 0) {
				if(sleepTime>0 && keyPushFlag==0)
					sleepTime-=10;
				keyPushFlag=1;
			}else if ((key & 0x20000) != 0) {
				if(sleepTime<100 && keyPushFlag==0)
					sleepTime+=10;
				keyPushFlag=1;
			}else if ((key & 0x20000) == 0) {
				keyPushFlag=0;
			}else if ((key & 0x80000) == 0) {
				keyPushFlag=0;
			}
			
			g.drawString("Skip"+sleepTime,4, 28);
			
			
		}
		//プレイ中画面
		else if(scene==S_PLAY){
			//表示初期化
			playerImage = 0;
			/***********************
			 * enemy moving
			 ***********************/
			enemyMoving();
			/***********************
			 * player moving
			 ***********************/
			key = this.getKeypadState();
			// The 0x20000 bit drops vertical speed and phase back to their start values at once.
			if((key & 0x20000) !=0){
				acc_y=0;
				phasePoint=0;
				phaseLevel=INIT_PHASE_LEVEL;
			}
			// Holding the 0x80000 bit raises acc_y to at most 8 and raises the phase; score gains
			// acc_y times phaseLevel-1, for example 8 × 2 = 16 at phase 3.
			if ((key & 0x80000) != 0) {
				if (acc_y < 8) 	acc_y++;
				if (phasePoint < 77) phasePoint+= 3;
				phaseLevel=(phasePoint/16)+INIT_PHASE_LEVEL;
				score+=(acc_y*(phaseLevel-INIT_PHASE_LEVEL));
			}
			if ((key & 0x80000) == 0) {
				// When released, the player rises 3 pixels per tick toward SC_HEIGHT/6 while acc_y
				// falls, and phasePoint drops by 2 per tick and is set to 0 once it is not
				// positive.
				if (targetY > SC_HEIGHT/6) {
					targetY -= 3;
					if (acc_y >0) acc_y--;
				}
				if (phasePoint > 0) phasePoint-= 2; else phasePoint=0;
				phaseLevel=(phasePoint/16)+INIT_PHASE_LEVEL;
			}
			if ((key & 0x10000) == 0) {
				if ((acc_x > 2) && (acc_x > -18)) {acc_x--;}
			}
			// The 0x10000 and 0x40000 bits change acc_x by 2 per tick, down while above -12 or up
			// while below 12, and pick player image 1 or 2; otherwise image 0 is drawn.
			if ((key & 0x10000)!= 0) {
				if(acc_x>-12) acc_x-=2;
				playerImage=1;
			}
			if ((key & 0x40000) == 0) {
				if ((acc_x < -2) && (acc_x < 18)) {acc_x++;}
			}
			if ((key & 0x40000)!= 0) {
				if(acc_x<12) acc_x+=2;
				playerImage=2;
			}
			// Horizontal wrap: beyond SC_WIDTH-12 the player reappears at -12 and below -12 at
			// SC_WIDTH-12, so a width of 240 gives limits of 228 and -12.
			if ((targetX > (SC_WIDTH-INIT_PHASE_LEVEL*12))) { targetX = -INIT_PHASE_LEVEL*12; }
			if ((targetX < -INIT_PHASE_LEVEL*12))				{ targetX =SC_WIDTH-INIT_PHASE_LEVEL*12; }
			// Vertical position is clamped between SC_HEIGHT/6 and SC_HEIGHT/3*2 and otherwise
			// moves by two thirds of acc_y in integer math, so acc_y 8 adds 5.
			if (targetY+acc_y > SC_HEIGHT/3*2)	{ targetY = SC_HEIGHT/3*2; }
			else if (targetY+acc_y < SC_HEIGHT/6)	{ targetY = SC_HEIGHT/6; }
			else if(targetY<SC_HEIGHT/6*5) {targetY+=(acc_y*2/3);}

			targetX += acc_x;
			g.drawImage(image[playerImage], targetX, targetY);
			
			
			
			// Survival score is 1 per tick plus (1<<(phaseLevel-3))+1 from phase 3 up: 2 at phase
			// 3, 3 at phase 4 and 5 at phase 5.
			score++;
			if(phaseLevel>2)
				score += (1<<(phaseLevel-3)) +1;
			/***********************
			 * data draw
			 ***********************/
			g.setColor(Graphics.getColorOfName(Graphics.WHITE)); 
			g.drawString("ｽｺｱ:"+String.valueOf(score),4, 14);
			g.drawString("HP:"+String.valueOf(hitpoint),60, 14);
			g.drawString("HI:"+String.valueOf(hiscore),90, 14);
			g.drawString("PhaseLevel:"+String.valueOf(phaseLevel),4, 24);
			super.setSoftLabel(Frame.SOFT_KEY_1, "停止");
			super.setSoftLabel(Frame.SOFT_KEY_2, "終了");
			/***********************
			 * event check
			 ***********************/
			judge();
		}else if(scene==S_GAMEOVER){
			// Every tick in this scene writes the score if it beats the loaded high score, and
			// writes the delay; hiscore itself is refreshed only at the next init.
			if(score>hiscore){save(score, DATA_HISCORE);}
			save(sleepTime,DATA_SLEEPTIME);
			g.setColor(Graphics.getColorOfName(Graphics.WHITE)); 
			g.drawString("SCORE:"+String.valueOf(score),
					SC_WIDTH/2-20,SC_HEIGHT/2);
			super.setSoftLabel(Frame.SOFT_KEY_1, "ﾘﾄﾗｲ");

		}else if(scene==S_PAUSE){
			g.setColor( Graphics.getColorOfName( Graphics.WHITE )); 
			g.drawString("PAUSE",SC_WIDTH/2-20,SC_HEIGHT/2);
			super.setSoftLabel(Frame.SOFT_KEY_1, "再開");
		}
		g.unlock(true);
	}
	
	private void drawBackground(){
		g.setColor(Graphics.getColorOfName(0));
		g.fillRect(0, 0, SC_WIDTH, SC_HEIGHT);
	}
	
	private void drawWall(){
		// num_y+1 tiles per side cover the screen even when shifted up by wall_scroll pixels.
		for(int i=0;i<=num_y;i++){
			g.drawImage(wall[0], 0,i*16-wall_scroll);
			g.drawImage(wall[4], SC_WIDTH-16,i*16-wall_scroll);
		}
		// wall_scroll steps 0, 2, ... 14 and then returns to 0, since I_HEIGHT-10 is 14.
		if(wall_scroll<(I_HEIGHT-10))
			wall_scroll +=2;
		else
			wall_scroll = 0;
	}
	
	
	/**
	 * Each save opens scratchpad 0 at the given byte offset and writes from there; an IOException
	 * is printed and dropped.
	 */
	public static void save(int i,int address) {
		DataOutputStream out = null;
		try {
			out = Connector.openDataOutputStream("scratchpad:///0;pos="+address);
			out.writeInt(i);
			out.close();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	public static void save(long i,int address) {
		DataOutputStream out = null;
		try {
			out = Connector.openDataOutputStream("scratchpad:///0;pos="+address);
			out.writeLong(i);
			out.close();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Stored as an int length and then two bytes per char, so a five-character name takes 4 + 10 =
	 * 14 bytes from offset 16.
	 */
	public static void save(String s,int address) {
		DataOutputStream out = null;
		try {
			out = Connector.openDataOutputStream("scratchpad:///0;pos="+address);
			out.writeInt(s.length());
			out.writeChars(s);
			out.close();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * A failed read returns 0, which RegistPanel takes as no stored ID.
	 */
	public static int load(int address){
		DataInputStream in = null;
		int data=0;
		try {
			in = Connector.openDataInputStream("scratchpad:///0;pos="+address);
			data=in.readInt();
			in.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		return data;
	}
	
	public static long loadLong(int address){
		DataInputStream in = null;
		long data=0;
		try {
			in = Connector.openDataInputStream("scratchpad:///0;pos="+address);
			data=in.readLong();
			in.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Reads the stored length, then that many chars into a 10-char buffer; a failed read returns
	 * null.
	 */
	public static String loadString(int address){
		DataInputStream in = null;
		String ans=null;
		char[] buf = new char[10];
		try {
			in = Connector.openDataInputStream("scratchpad:///0;pos="+address);
			int j = in.readInt();
			for(int i=0;i<j;i++){
				buf[i]=in.readChar();
			}
			ans=new String(buf, 0, j);
			in.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		return ans;
	}
	
	
	private void enemyMoving() {
		//ENEMY MOVING
		enemyIndex=0;
		// Each tick an active enemy rises by ENEMYMOVEMENT plus acc_y, 12 pixels at acc_y 8, and
		// is freed once above -16.
		while(enemyIndex<MAXENEMY){
			if(enemyFlag[enemyIndex] == true){
				enemyY[enemyIndex]-=(ENEMYMOVEMENT+acc_y);
				if(enemyY[enemyIndex] < -16){enemyFlag[enemyIndex]=false;}
				else{
					g.drawImage(image[3], enemyX[enemyIndex],enemyY[enemyIndex]);
				}
			}else{
				// A free slot spawns with chance 5 in 100 per tick, since abs(nextInt()%100) lies
				// in 0..99 and only 0..4 pass; x is random within the screen width.
				if(enemyFlag[enemyIndex] == false && Math.abs(rand.nextInt()%100)<5){
					enemyX[enemyIndex]=Math.abs(rand.nextInt()%SC_WIDTH);
					enemyY[enemyIndex]=SC_HEIGHT;
					enemyFlag[enemyIndex]=true;
				}
			}
			enemyIndex++;
		}
	}
	
	public void run() {
		judge();
	}
	
	private void judge() {
		for(int i=0;i<MAXENEMY;i++){
			// A hit needs the player's x and y minus the enemy's each above -18 and below 10; it
			// flashes the screen red, frees the enemy and costs a hit point, and at 0 the scene
			// becomes game over.
			if(enemyFlag[i] == true && targetX-enemyX[i] > -I_WIDTH+6 && targetX-enemyX[i] < I_WIDTH-14 && targetY-enemyY[i] > -I_HEIGHT+6 && targetY-enemyY[i] < I_HEIGHT-14){
				g.setColor( Graphics.getColorOfName( Graphics.RED )); 
				g.fillRect( 0, 0, SC_WIDTH, SC_HEIGHT);
				enemyFlag[i]=false;
				hitpoint--;
				if(hitpoint<=0){
					scene=S_GAMEOVER;
				}
			}
		}
	}


	public void recover() {
		throw new com.nttdocomo.lang.UnsupportedOperationException();
		
	}

	public void processEvent(int type, int param) {
		if(type == Display.KEY_PRESSED_EVENT){
			switch(param){
			case Display.KEY_SOFT1:
				// Soft key 1 depends on the scene: game over restarts through init, play and pause
				// toggle, and the title opens the registration panel with the high score.
				if(scene==S_GAMEOVER)			scene=S_INIT;
				else if(scene==S_PLAY)			scene=S_PAUSE;
				else if(scene==S_PAUSE)			scene=S_PLAY;
				else if(scene==S_TITLE)			Display.setCurrent(new RegistPanel(hiscore,this));
			break;
			case Display.KEY_SOFT2:
				// Soft key 2 starts play from the title and ends the application in every other
				// scene.
				if(scene==S_TITLE)scene=S_PLAY;
				else IApplication.getCurrentApp().terminate();
			break;
			default: break;
			}
		}
		
	}
	public void paint(Graphics graphics) {
		
	}
}
