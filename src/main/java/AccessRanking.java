/*
 * Wraps the two HTTP POST exchanges with the ranking server: fetching a registrant ID and
 * submitting a score. The URL and access code are fields set at construction and reused by every
 * request. Each request opens a read-write connection, writes a plain-text query body, connects,
 * and parses at most four characters of the reply as an int. Any exception along the way becomes
 * AR_ERR_OPEN, and submitScore also maps the server's -1, -2 and -3 replies onto the error
 * constants.
 */
import com.nttdocomo.io.HttpConnection;
import com.nttdocomo.net.URLEncoder;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.microedition.io.Connector;

/**
 * ランキングサーバアクセスクラス<br>
 */
public class AccessRanking
{
	// エラーコード
	public static final int AR_ERR_OPEN = -1;	// ランキングサーバに接続できなかった場合、またはサーバが -1 を返した場合
	/**
	 * Each constant has the same value as the server reply it stands for, so the mapping in
	 * submitScore passes -1, -2 and -3 through unchanged.
	 */
	public static final int AR_ERR_OUTR = -2;	// ランキング対象外だった場合
	public static final int AR_ERR_BTTS = -3;	// サーバが -3 を返した場合

	private String uri;							// ランキングサーバのURL
	private String code;						// 接続コード

	/**
	 * コンストラクタ<br>
	 * 
	 * @param	tmp_uri	ランキングサーバのURL
	 * @param	tmp_code 接続コード
	 */
	public AccessRanking(String tmp_uri, String tmp_code)
	{
		// The constructor goes through the setters, so calling either setter later on the same
		// object changes every following request.
		setAccessURI(tmp_uri);
		setAccessCode(tmp_code);
	}

	/**
	 * アクセスURI設定<br>
	 * 
	 * @param	str	ランキングサーバのURL
	 */
	public void setAccessURI(String str)
	{
		uri = str;
	}

	/**
	 * アクセスコード設定<br>
	 * 
	 * @param	str 接続コード
	 */
	public void setAccessCode(String str)
	{
		code = str;
	}

	/**
	 * 登録者ID取得<br>
	 * <p>
	 * サーバから登録者IDを受け取ります。
	 * 接続エラーが発生した場合は「 AR_ERR_OPEN 」が返ります。<br>
	 * 
	 * @return	登録者ID
	 */
	public int getID()
	{
		int id;
		HttpConnection hc;
		OutputStreamWriter osw;
		InputStreamReader isr;
		char[] buf;

		try{
			// The third argument asks Connector.open to raise timeout exceptions, which end in the
			// catch below like any other failure.
			hc = ( HttpConnection )Connector.open( uri, Connector.READ_WRITE, true );

			hc.setRequestMethod( HttpConnection.POST );
			hc.setRequestProperty( "Content-Type", "text/plain" );

			// The request method and header must be set before the output stream is opened, and
			// the body must be written and the stream closed before connect() sends the request.
			osw = new OutputStreamWriter( hc.openOutputStream() );
			osw.write( "code="+code+"&disc=true" );
			osw.close();
			hc.connect();

			isr = new InputStreamReader( hc.openInputStream() );
			buf = new char[ 4 ];
			// Only one read is made into a four-character buffer, so the reply is taken from at
			// most its first four characters.
			isr.read( buf );

			isr.close();
			hc.close();

			id = Integer.parseInt( new String( buf ) );
		}catch( Exception e ){
			// Connection failures, I/O errors and a NumberFormatException from a reply that is not
			// a number all end here.
			return AR_ERR_OPEN;
		}
		return id;
	}

	/**
	 * ランキング送信<br>
	 * <p>
	 * スコアデータを送信します。<br>
	 * 
	 * @param  tmp_id	登録者ID
	 * @param  tmp_name	登録者名
	 * @param  tmp_score 登録スコア
	 * <br>
	 * @return   登録者ID。
	 * 　　・各種エラーが発生した場合は「 AR_ERR_OPEN 」、「 AR_ERR_OUTR 」、「 AR_ERR_BTTS 」のいずれかが返ります。
	 */
	public int submitScore(String tmp_id, String tmp_name, int tmp_score)
	{
		int data;
		HttpConnection hc;
		OutputStreamWriter osw;
		InputStreamReader isr;
		char[] buf;

		try{
			hc = ( HttpConnection )Connector.open( uri, Connector.READ_WRITE, true );

			hc.setRequestMethod( HttpConnection.POST );
			hc.setRequestProperty( "Content-Type", "text/plain" );

			osw = new OutputStreamWriter( hc.openOutputStream() );
			// Only the name is URL-encoded; the code, ID and score go into the body as they are,
			// so ID "12", score 340 and name "ab" give code=<code>&myid=12&mypoint=340&myname=ab.
			osw.write( "code="+code+"&myid="+tmp_id+"&mypoint="+String.valueOf( tmp_score )+"&myname="+URLEncoder.encode( tmp_name ) );
			osw.close();
			hc.connect();

			isr = new InputStreamReader( hc.openInputStream() );
			buf = new char[ 4 ];	// 単位はchar
			isr.read( buf );

			isr.close();
			hc.close();

			data = Integer.parseInt( new String( buf ) );
		}catch( Exception e ){
			return AR_ERR_OPEN;
		}

		// Any other reply, including zero and positive values, is returned as the registrant ID.
		if( data == -1 ){ return AR_ERR_OPEN; }
		if( data == -2 ){ return AR_ERR_OUTR; }
		if( data == -3 ){ return AR_ERR_BTTS; }

		return data;
	}

	/**
	 * ランキング送信<br>
	 * <p>
	 * スコアデータを送信します。<br>
	 * 
	 * @param  tmp_id	登録者ID
	 * @param  tmp_name	登録者名
	 * @param  tmp_score 登録スコア
	 * <br>
	 * @return   登録者ID。
	 * 　　・各種エラーが発生した場合は「 AR_ERR_OPEN 」、「 AR_ERR_OUTR 」、「 AR_ERR_BTTS 」のいずれかが返ります。
	 */
	public int submitScore(int tmp_id, String tmp_name, int tmp_score)
	{
		int data;
		HttpConnection hc;
		OutputStreamWriter osw;
		InputStreamReader isr;
		char[] buf;

		try{
			hc = ( HttpConnection )Connector.open( uri, Connector.READ_WRITE, true );

			hc.setRequestMethod( HttpConnection.POST );
			hc.setRequestProperty( "Content-Type", "text/plain" );

			osw = new OutputStreamWriter( hc.openOutputStream() );
			// Same exchange as the String overload; the int ID is turned into text with
			// String.valueOf.
			osw.write( "code="+code+"&myid="+String.valueOf( tmp_id )+"&mypoint="+String.valueOf( tmp_score )+"&myname="+URLEncoder.encode( tmp_name ) );
			osw.close();
			hc.connect();

			isr = new InputStreamReader( hc.openInputStream() );
			buf = new char[ 4 ];	// 単位はchar
			isr.read( buf );

			isr.close();
			hc.close();

			data = Integer.parseInt( new String( buf ) );
		}catch( Exception e ){
			return AR_ERR_OPEN;
		}

		if( data == -1 ){ return AR_ERR_OPEN; }
		if( data == -2 ){ return AR_ERR_OUTR; }
		if( data == -3 ){ return AR_ERR_BTTS; }

		return data;
	}
}
