package gch.android.game.circelballs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GameScoreActivity extends Activity {
	/**
	 * Parallel per-row arrays with five slots each: index i of the view arrays shows index i of
	 * the string and country arrays, which the worker threads fill and mHandler copies out.
	 */
	ImageView[] 		mImageCountry;
	TextView[]			mTextOrder, mTextName, mTextScore;
	String[]			mStrOrder, mStrName, mStrScore;
	int[]				mCountryCode;
	/**
	 * mPage is the page number the server last reported, not the one requested; mSelf is the rank
	 * from the reply's self element, or -1 when none was read.
	 */
	int 				mPage, mSelf;
	Button				mBtnTop, mBtnPrevious, mBtnNext;
	ProgressDialog 		mProgressDlg;
	private HttpClient	mHttpClient;
	private HttpParams	mHttpParams;
	Handler				mHandler;
	/**
	 * Maps characters to their percent-encodings for the name query parameter; the plus entry is
	 * stored under the two-character key backslash-plus, and the worker looks it up by that same
	 * key.
	 */
	Map<String, String>	mMap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		);

		// Android requires window features to be requested before setContentView, so this must
		// stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_score_dlg);	

		mMap = new HashMap<String, String>();
		mMap.put("%",  "%25");
		mMap.put(" ",  "%20");
		mMap.put("!",  "%21");
		mMap.put("\"", "%22");
		mMap.put("#",  "%23");
		mMap.put("$",  "%24");
		mMap.put("&",  "%26");
		mMap.put("'",  "%27");
		mMap.put("(",  "%28");
		mMap.put(")",  "%29");
		mMap.put("*",  "%2a");
		mMap.put("\\+","%2b");
		mMap.put(",",  "%2c");
		mMap.put("-",  "%2d");
		mMap.put(".",  "%2e");
		mMap.put("/",  "%2f");
		mMap.put(":",  "%3a");
		mMap.put(";",  "%3b");
		mMap.put("<",  "%3c");
		mMap.put("=",  "%3d");
		mMap.put(">",  "%3e");
		mMap.put("@",  "%40");
		mMap.put("[",  "%5b");
		mMap.put("\\", "%5c");
		mMap.put("]",  "%5d");
		mMap.put("^",  "%5e");
		mMap.put("_",  "%5f");
		mMap.put("`",  "%60");
		mMap.put("{",  "%7b");
		mMap.put("|",  "%7c");
		mMap.put("}",  "%7d");
		mMap.put("~",  "%7e");
		mMap.put("\u2013", "%96");
				
		mBtnTop = (Button)findViewById(R.id.topBtn);
		mBtnPrevious = (Button)findViewById(R.id.previewBtn);
		mBtnNext = (Button)findViewById(R.id.nextBtn);		
		mBtnTop.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {				
				getRanking(1);
			}
		});
		mBtnPrevious.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {				
				// Page 1 is the first page, so previous does nothing there.
				if( mPage > 1 )
					getRanking(mPage - 1);
			}
		});
		mBtnNext.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {	    		
				getRanking(mPage + 1);
			}
		});
		
		DrawableManager.init(this);
		
		mTextOrder = new TextView[5]; 
		mTextName = new TextView[5]; 
		mTextScore = new TextView[5]; 
		mImageCountry = new ImageView[5]; 
		
		mStrOrder = new String[5];
		mStrName = new String[5];
		mStrScore = new String[5];
		mCountryCode = new int[5];
		
		for( int i = 0 ; i < 5 ; i++ ) {
			mStrOrder[i] = new String();
			mStrName[i] = new String();
			mStrScore[i] = new String();
		}
		
		mTextOrder[0] = (TextView)findViewById(R.id.scoreViewOrder1);
		mTextOrder[1] = (TextView)findViewById(R.id.scoreViewOrder2);
		mTextOrder[2] = (TextView)findViewById(R.id.scoreViewOrder3);
		mTextOrder[3] = (TextView)findViewById(R.id.scoreViewOrder4);
		mTextOrder[4] = (TextView)findViewById(R.id.scoreViewOrder5);
		mTextName[0]  = (TextView)findViewById(R.id.scoreViewName1);
		mTextName[1]  = (TextView)findViewById(R.id.scoreViewName2);
		mTextName[2]  = (TextView)findViewById(R.id.scoreViewName3);
		mTextName[3]  = (TextView)findViewById(R.id.scoreViewName4);
		mTextName[4]  = (TextView)findViewById(R.id.scoreViewName5);
		mTextScore[0] = (TextView)findViewById(R.id.scoreViewScore1);
		mTextScore[1] = (TextView)findViewById(R.id.scoreViewScore2);
		mTextScore[2] = (TextView)findViewById(R.id.scoreViewScore3);
		mTextScore[3] = (TextView)findViewById(R.id.scoreViewScore4);
		mTextScore[4] = (TextView)findViewById(R.id.scoreViewScore5);
		mImageCountry[0] = (ImageView)findViewById(R.id.scoreViewCountry1);
		mImageCountry[1] = (ImageView)findViewById(R.id.scoreViewCountry2);
		mImageCountry[2] = (ImageView)findViewById(R.id.scoreViewCountry3);
		mImageCountry[3] = (ImageView)findViewById(R.id.scoreViewCountry4);
		mImageCountry[4] = (ImageView)findViewById(R.id.scoreViewCountry5);
		
		// Indeterminate and cancelable; the sending thread dismisses it once the reply is handled.
		mProgressDlg = ProgressDialog.show(this, null, "wait...", true, true);
		
		// Runs on the UI thread: message 1 copies the parsed arrays into the views, and message 2
		// shows a failure toast. Workers only write the arrays and post here, because views may
		// only be touched from the UI thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					int cnt = 0;
					
					for( int i = 0 ; i < 5 ; i++ ) {
						mTextName[i].setText(mStrName[i]);
						mTextScore[i].setText(mStrScore[i]);
						mTextOrder[i].setText(mStrOrder[i]);
						
						// Counts filled rows; parseStr clears every row to empty before filling,
						// so a page with 3 players gives cnt 3.
						if( !mStrOrder[i].equals("") )
							cnt++;
						
						// parseStr sets -1 for rows without a player, which clears the flag image.
						if( mCountryCode[i] >= 0)
							mImageCountry[i].setImageDrawable(DrawableManager.getInstance().getBitmap( DrawableManager.getInstance().getBitmapName(mCountryCode[i])));
						else
							mImageCountry[i].setImageDrawable(null);
							
						// Only rows that have a rank are compared, so Integer.parseInt never sees
						// an empty string; the row whose rank equals mSelf turns blue and the
						// others turn black.
						if( mSelf > 0 && !mTextOrder[i].getText().toString().equals("") ) {
							if( Integer.parseInt(mTextOrder[i].getText().toString()) == mSelf ) {
								mTextName[i].setTextColor(Color.BLUE);
								mTextScore[i].setTextColor(Color.BLUE);
								mTextOrder[i].setTextColor(Color.BLUE);
							}
							else {
								mTextName[i].setTextColor(Color.BLACK);
								mTextScore[i].setTextColor(Color.BLACK);
								mTextOrder[i].setTextColor(Color.BLACK);
							}
						}
					}
					
					if(mPage == 1) {
						mBtnPrevious.setEnabled(false);
						mBtnTop.setEnabled(false);
					} else {
						mBtnPrevious.setEnabled(true);
						mBtnTop.setEnabled(true);
					}
					
					// Fewer than five filled rows is treated as the last page, so next is
					// disabled; a full page keeps next enabled even if the following page turns
					// out to be empty.
					if( cnt < 5 )
						mBtnNext.setEnabled(false);
					else
						mBtnNext.setEnabled(true);					
					
					break;
				case 2:
					MessageBox("Fialed", 5000);
					break;
				}
				super.handleMessage(msg);
			}
		};
								
		// Sends this game's score once; the name, score and country come from the Intent that
		// started the activity.
		new Thread(){
			public void run() {				
				Intent i = GameScoreActivity.this.getIntent();	
				String httpUrl = "http://scores.example/scores";
				
				String strTemp = i.getStringExtra("name");
				
				// Percent is escaped first so the % signs added by later replacements are not
				// escaped again: "a b%" becomes "a b%25" and then "a%20b%25", whereas escaping the
				// space first would give "a%2520b%25".
				strTemp = strTemp.replace("%", mMap.get("%"));
				strTemp = strTemp.replace(" ", mMap.get(" "));
				strTemp = strTemp.replace("!", mMap.get("!"));
				strTemp = strTemp.replace("\"", mMap.get("\""));
				strTemp = strTemp.replace("#", mMap.get("#"));
				strTemp = strTemp.replace("$", mMap.get("$"));
				strTemp = strTemp.replace("&", mMap.get("&"));
				strTemp = strTemp.replace("'", mMap.get("'"));
				strTemp = strTemp.replace("(", mMap.get("("));
				strTemp = strTemp.replace(")", mMap.get(")"));
				strTemp = strTemp.replace("*", mMap.get("*"));
				strTemp = strTemp.replace("+", mMap.get("\\+"));
				strTemp = strTemp.replace(",", mMap.get(","));
				strTemp = strTemp.replace("-", mMap.get("-"));
				strTemp = strTemp.replace(".", mMap.get("."));
				strTemp = strTemp.replace("/", mMap.get("/"));
				strTemp = strTemp.replace("[", mMap.get("["));
				strTemp = strTemp.replace("\\", mMap.get("\\"));
				strTemp = strTemp.replace("]", mMap.get("]"));
				strTemp = strTemp.replace("^", mMap.get("^"));
				strTemp = strTemp.replace("_", mMap.get("_"));
				strTemp = strTemp.replace("{", mMap.get("{"));
				strTemp = strTemp.replace("}", mMap.get("}"));
				strTemp = strTemp.replace("|", mMap.get("|"));
				strTemp = strTemp.replace("~", mMap.get("~"));
				strTemp = strTemp.replace(":", mMap.get(":"));
				strTemp = strTemp.replace("<", mMap.get("<"));
				strTemp = strTemp.replace("=", mMap.get("="));
				strTemp = strTemp.replace("@", mMap.get("@"));
				strTemp = strTemp.replace(">", mMap.get(">"));
				strTemp = strTemp.replace(";", mMap.get(";"));
				strTemp = strTemp.replace("`", mMap.get("`"));
				
				httpUrl += "?action=send";
				httpUrl += "&name=" + strTemp;
				httpUrl += "&score=" + String.valueOf(i.getIntExtra("score", 0));
				// state is the index DrawableManager gives for the country extra, the same index
				// space parseStr reads back from each player's state element.
				httpUrl += "&state=" + String.valueOf(DrawableManager.getInstance().getBitmapIndex(i.getStringExtra("country")));
				try {
					HttpGet httpRequest = new HttpGet(httpUrl);
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse response;
					try {
						response = httpclient.execute(httpRequest);			
	    				if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
	    					strTemp = EntityUtils.toString(response.getEntity());
	    					
	    					parseStr(strTemp);
	    					
	    					mHandler.sendEmptyMessage(1);
	    				}
	    				else {
	    					Toast.makeText(GameScoreActivity.this.getBaseContext(), "Failed to send msg", 5000);	    					
	    				}
	    			} catch (ClientProtocolException e) {
	    				e.printStackTrace();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}	
				}
				catch(Exception e) {
  						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);  						
					}
					
					// Reached on every path, so the dialog closes even when the send failed.
					mProgressDlg.dismiss();
			}
		}.start();
		
		mSelf = -1;
	}
	
	/**
	 * Fills the row arrays from the server's XML reply. The literal reply Empty leaves all arrays
	 * and mPage unchanged. Otherwise every row is first reset to empty with country -1, so rows
	 * the reply does not cover show blank. The page element must be present; the self element is
	 * optional.
	 */
	void parseStr(String strValue) {
		if( "Empty".equals(strValue) ) {
		} else {
			for( int i = 0 ; i < 5 ; i++ ) {
				mStrName[i] = "";
				mStrScore[i] = "";
				mStrOrder[i] = "";
				mCountryCode[i] = -1;
			}
			
			try {
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(strValue));

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(is); 
				doc.getDocumentElement().normalize();

								
				// Each Players element restarts at row 0, so a later Players list overwrites rows
				// written from an earlier one; at most five Player entries per list are used.
				NodeList nodes = doc.getElementsByTagName("Players");
				NodeList pageNodes = doc.getElementsByTagName("page");
				NodeList selfNodes = doc.getElementsByTagName("self");
				
				mPage = Integer.parseInt(getCharacterDataFromElement((Element) pageNodes.item(0)));
				
				if( selfNodes != null ) {
					Element selfNode = (Element) selfNodes.item(0);
					if( selfNode != null )
						mSelf = Integer.parseInt(getCharacterDataFromElement(selfNode));
				}
				
				for( int i = 0 ; i < nodes.getLength() ; i++ ) {
					Element element = (Element) nodes.item(i);
					
					NodeList players = element.getElementsByTagName("Player");
					
					for( int j = 0 ; j < players.getLength() && j < mStrName.length ; j++ ) {
						Element player = (Element) players.item(j);
						NodeList fieldNodes = player.getElementsByTagName("name");
						Element field = (Element) fieldNodes.item(0);
						mStrName[j] = getCharacterDataFromElement(field);
						
						fieldNodes = player.getElementsByTagName("score");
						field = (Element) fieldNodes.item(0);
						mStrScore[j] = getCharacterDataFromElement(field);
						
						fieldNodes = player.getElementsByTagName("order");
						field = (Element) fieldNodes.item(0);
						mStrOrder[j] = getCharacterDataFromElement(field);
						
						fieldNodes = player.getElementsByTagName("state");
						
						field = (Element) fieldNodes.item(0);
						// The range check below accepts 0 through 197 inclusive; for example 250
						// is stored as 1.
						int state = Integer.parseInt(getCharacterDataFromElement(field));
						
						// out-of-range country index falls back to index 1
						if( state < 0 || state >= 198 )
							mCountryCode[j] = 1;
						else
							mCountryCode[j] = state;
					}
				}
			}
			catch(ParserConfigurationException | SAXException | IOException e) {
				// Message 2 makes mHandler show the failure toast; the caller still posts message
				// 1 afterwards, which redraws whatever rows were already cleared or filled.
				mHandler.sendEmptyMessage(2);
			} 
		}
	}
	
	/**
	 * Shows a progress dialog and fetches the given page on a new MyThread; the dialog field is
	 * replaced, and the worker dismisses whichever dialog the field holds when it finishes.
	 */
	public void getRanking(int page) {
		mProgressDlg = ProgressDialog.show(this, null, "waiting...");

		Thread thread = new Thread(new MyThread(page));
		thread.start(); // 스레드 시작
	}

	class MyThread implements Runnable {
		/**
		 * The page this worker requests; it shadows the activity's mPage, which only parseStr
		 * changes, using the page number in the reply.
		 */
		int mPage;
		
		public MyThread(int page) {
			mPage = page;
		}

		// 스레드가 시작되면 곧바로 run() 메소드가 호출된다.
		public void run() {
			String strTemp;
			String httpUrl = "http://scores.example/scores?action=get&page=";
			httpUrl += mPage;
			HttpGet httpRequest = new HttpGet(httpUrl);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			try {
				response = httpclient.execute(httpRequest);
				if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
					strTemp = EntityUtils.toString(response.getEntity());
					
					parseStr(strTemp);
					
					mHandler.sendEmptyMessage(1);
				}
				else {
					// A non-200 status posts message 2; the transport exceptions below only print,
					// so no toast appears for them.
					mHandler.sendEmptyMessage(2);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if( mProgressDlg != null )
				mProgressDlg.dismiss();
		}
	}
	
	/**
	 * Returns the text of the element's first child when that child is character data such as text
	 * or CDATA, else "?"; for example <page>3</page> gives "3" and <page/> gives "?".
	 */
	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
	
		return "?";
	}
	
	/**
	 * Back starts the main screen and finishes this activity instead of doing the default back
	 * behaviour.
	 */
	public void onBackPressed() {
		Intent i = new Intent(this
								, main.class);
		startActivity(i);
		finish();
	}
	
	void MessageBox(String str, int duration) {
		Toast.makeText(GameScoreActivity.this , str, duration).show();
	}
}
