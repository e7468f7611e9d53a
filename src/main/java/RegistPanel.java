/*
 * Builds the high-score registration form opened from the title screen: it preloads the stored ID
 * and name, cuts the typed name to five characters, and on soft key 1 submits through
 * AccessRanking and reports the result in a dialog. Soft key 2 returns to the game canvas.
 */
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Dialog;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

public class RegistPanel extends Panel implements SoftKeyListener, ComponentListener{
	private String userName=null;
	private int maxScore=0;
	private int termID=0;
	Game2chCanvas c;
	TextBox nameBox;
	
    public RegistPanel(int s,Game2chCanvas can) {
    	maxScore = s;		// 自分が獲得したスコアを引数にわたす
    	// A stored ID of 0 means none has been obtained yet, and upScore then asks the server for
    	// one.
    	termID = Game2chCanvas.load(Game2chCanvas.DATA_TERMID);
    	userName = Game2chCanvas.loadString(Game2chCanvas.DATA_USERNAME);
    	c=can;
		setTitle("ハイスコア登録");
		add(new Label("名前を入力"));
		nameBox = new TextBox(userName, 10, 1, 0);
		nameBox.setInputMode(2);
		add(nameBox);
		if(termID==0){
			add(new Label("TermID:未取得"));
		}else{
			add(new Label("TermID:"+String.valueOf(termID)));
		}	
		setSoftLabel(SOFT_KEY_1,"登録");
		setSoftLabel(SOFT_KEY_2,"戻る");
		setSoftKeyListener(this);
		setComponentListener(this);
	}
	public void softKeyPressed(int keyCode) {
		if(SOFT_KEY_1==keyCode){
			Dialog dlg = new Dialog(Dialog.DIALOG_WARNING,"Warning");
			// The error codes come from upScore; any other value is the server's ID reply and
			// counts as success.
			switch(upScore()){
					case AccessRanking.AR_ERR_BTTS:
						dlg.setText("ハイスコアを更新したら再登録してください。");
						dlg.show();
						break;
					case AccessRanking.AR_ERR_OUTR:
						dlg.setText("ランキング対象外でした。もっと頑張ってください。");
						dlg.show();
						break;
					case AccessRanking.AR_ERR_OPEN:
						dlg.setText("サーバにアクセス出来ないか、サーバ側でエラーが発生しました。");
						dlg.show();
						break;
					default:
						dlg = new Dialog(Dialog.DIALOG_INFO,"おめでとう");
						dlg.setText("正常にランキングに登録されました！");
						dlg.show();
						break;
			}
		}else if(SOFT_KEY_2==keyCode){
			Display.setCurrent(c);
		}
	}
	public void softKeyReleased(int keyCode){}
	

	public void componentAction(Component src, int eventID, int param) {
		if(src==nameBox){
			if(eventID==ComponentListener.TEXT_CHANGED){
				userName=nameBox.getText();
				// Keeps at most five characters, so "abcdefg" becomes "abcde".
				if(userName.length()>5){
					userName=userName.substring(0, 5);	// 6文字目以降切り捨て
				}
			}
		}
	}
	
	public int upScore(){
		AccessRanking ar = new AccessRanking(Game2chCanvas.RANK_URI,Game2chCanvas.RANK_KEY);
		// The name is saved before any network call, so it stays stored even if registration
		// fails.
		Game2chCanvas.save(userName,Game2chCanvas.DATA_USERNAME);
		if(termID==0){
			termID = ar.getID();
			// Only -1 from getID counts as failure; the ID goes back to 0 so the next attempt asks
			// again, and -1 is returned as AR_ERR_OPEN.
			if(termID==-1){
				termID=0;
				return -1;
			}
			Game2chCanvas.save(termID,Game2chCanvas.DATA_TERMID);
		}
		return ar.submitScore(termID, userName, maxScore);
	}
	
	
}
