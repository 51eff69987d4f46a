package ixvania.lapeec.lazymouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Main extends Activity implements View.OnClickListener {
	
	private static final String TAG = "DialogActivity";
	/**
	 * The address field of the enter-IP dialog. LoadPreferences writes into it, so it must be
	 * created before that call, as createEnterIpDialog does.
	 */
	EditText input;
	String ip1;
	int count2;
	DhcpInfo d; 

	WifiManager wifii;
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
				
		// 광고 
		adView2 		= (AdView)this.findViewById(R.id.ad2);
		// The same ad view is stopped in onPause and destroyed in onDestroy.
		adView2.loadAd(new AdRequest());
		
		ImageButton btmouseclick = (ImageButton)findViewById(R.id.btmouseclick); 
		ImageButton btipclick = (ImageButton)findViewById(R.id.btipclick); 
		ImageButton bthelpclick = (ImageButton)findViewById(R.id.bthelpclick); 
		ImageButton btcontactclick = (ImageButton)findViewById(R.id.btcontactclick); 
		
		
		btmouseclick.setOnClickListener(this);
		btipclick.setOnClickListener(this);
		bthelpclick.setOnClickListener(this);
		btcontactclick.setOnClickListener(this); 	
		
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {  	      
	      case R.id.btmouseclick: 
	    	  
	    	 // Each press needs a new task, because an AsyncTask instance can be executed only
	    	 // once.
	    	 new IPReceiver().execute();
	     
	    	  break;
	      case R.id.btipclick: 
	    	  // This is an activity-managed dialog: the first show builds it through
	    	  // onCreateDialog, and every show passes through onPrepareDialog.
	    	  showDialog(DLG_ENTER_IP);	        
	          break;
		
	      case R.id.bthelpclick: 
	    		Intent intent = new Intent(Main.this, Help.class);
				startActivity(intent);
	          break;
		
		case R.id.btcontactclick: 
			// If no app can handle the mailto intent, startActivity throws. That exception ends up
			// here as a toast.
			try{ // contact email
				  Intent intent_email = new Intent(Intent.ACTION_VIEW,Uri.parse("mailto:support@app-feedback.example"));
				 intent_email.putExtra(Intent.EXTRA_SUBJECT, "[Lazy Mouse] Bug report");
				 intent_email.putExtra(Intent.EXTRA_TEXT, "\nThank you for using Lazy Mouse. \nPlease specify your device type, and describe the details of your problem below:   \n");
				 startActivity(intent_email);
			      	      
			} catch (Exception e) {
				Toast.makeText(Main.this, "No email app found", Toast.LENGTH_SHORT).show();
			}
    	  break;
	      
	    }
	}


	
	////=======IP 자동 찾기 ======
	
	
	  int paused = 0; 
	  
	  /**
	   * Set to 1 only when IPTextThread's test connection succeeds. It is written in the
	   * background and read in onPostExecute.
	   */
	  int connected = 0;
	  int count = 0;
	  /**
	   * TCP port used for the manual connection test.
	   */
	  int serverPort = 37469; //서버의 포트
	  /**
	   * Holds up to 20 "host:name" entries, one per listen attempt; each search starts it empty.
	   */
	  final String[] ServerIPs = new String[20]; 
	  String[] ComputerNames = new String[20];
	  final Context context = this;
	  
	  /**
	   * Multicast port and group that IPReceiver listens on for server announcements.
	   */
	  int port = 2021;
	  String address = "239.2.37.221";
	  /**
	   * A 100-byte receive buffer shared by every try. A longer datagram is cut to 100 bytes, and
	   * only the received length is decoded.
	   */
	  byte[] b = new byte[100];
	  DatagramSocket socket1 = null;
	  DatagramPacket packet1 = null;
	  InetAddress channel1 = null;
	  int port1 = 2021;
	  String address1 = "239.2.37.222";
	  ProgressDialog progressDialog;
	  /**
	   * Built at the end of doInBackground and read on the UI thread by onPostExecute and
	   * showListDialog.
	   */
	  Set IPnName;
	  String [] IPnNames;
	  int mValue;
	  class IPReceiver extends AsyncTask<String, Integer, Integer>{
	  	   @Override
	        protected void onPreExecute() {	
		    // Cancelable only dismisses the dialog. Nothing links it to the task, so the search
		    // continues and onPostExecute still runs.
		    progressDialog = ProgressDialog.show(Main.this, "", "Searching IP address...");
		    progressDialog.setCancelable(true);
		    	  super.onPreExecute();
	   }
			
	  	   @Override
	        protected Integer doInBackground(String... params) {
		
			  // ServerIPs is reused across searches, so clearing it keeps old replies from
			  // appearing again.
			  Arrays.fill(ServerIPs, null);
			  // Each try waits at most 100 ms, so a search with no server takes roughly two
			  // seconds plus socket setup. One server that answers several times fills several
			  // slots, and those repeats collapse in the set below.
			  for (int i=0; i<20; i++){	
		  MulticastSocket ms = null;
		  try{
		DatagramPacket dp = new DatagramPacket(b, b.length);
		 // A new socket per try; on a timeout the catch closes it, which also leaves the group.
		 ms = new MulticastSocket(port);
		 InetAddress ia = InetAddress.getByName(address);
		 ms.joinGroup(ia);
		 ms.setSoTimeout(100);
		 ms.receive(dp);
		 String computername = new String(dp.getData(), dp.getOffset(), dp.getLength());
		 ServerIPs[i] = dp.getAddress().getHostAddress() + ":" + computername;
		 ms.leaveGroup(ia);
		 ms.close();
		 count=1;
		  }catch(IOException e){
			 e.printStackTrace();   
			 if (ms != null) ms.close();
		  }
		  }
			       	  
		 // The nulls from failed tries fold into one null element in the set, which is dropped so
		 // that only the answers are listed.
		 IPnName = new HashSet(Arrays.asList(ServerIPs));
		 IPnName.remove(null);
		 // The array is sized to the set. HashSet order is not defined, so the listed order can
		 // vary from one search to the next.
		 IPnNames = (String[]) IPnName.toArray(new String[0]); // Set -> String Array 변환	
		 return null;
	  	   }

	  	   @Override
	        protected void onPostExecute(Integer result) {	
		 // The progress dialog is closed before either outcome dialog is shown.
		 progressDialog.dismiss();
		 
			 // No replies leave the array empty.
			 if(IPnNames.length==0){
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				 
				// 제목셋팅
				alertDialogBuilder.setTitle("Connection failed");
				 
				// AlertDialog 셋팅
				alertDialogBuilder
					.setMessage("Please make sure: \n\n1) Download and install LazyMouse sever from our website http://www.pc-server.example on your computer. \n\n2) LazyMouse server is running on your computer. \n\n3) Your mobile and computer are located within the same Wi-Fi network."
							+ "\n\n\nIf all above conditions are satisfied, \n\n1) Click the main button to find server again."
							+ " \n or \n2) Click IP button and enter IP address of your computer to make connection manually."
							+ " \n\n\n<\u00bf\u00ac\u00b0\u00e1\u00bf\u00a1 \u00bd\u00c7\u00c6\u00d0\u00c7\u00cf\u00bf\u00b4\u00bd\u00c0\u00b4\u00cf\u00b4\u00d9>\n\n1) http://www.pc-server.example \u00bf\u00a1\u00bc\u00ad LazyMouse \u00bc\u00ad\u00b9\u00f6 \u00c7\u00c1\u00b7\u00ce\u00b1\u00d7\u00b7\u00a5\u00c0\u00bb \u00c4\u00c4\u00c7\u00bb\u00c5\u00cd\u00bf\u00a1 \u00b4\u00d9\u00bf\u00ee\u00b7\u00ce\u00b5\u00e5 \u00c7\u00cf\u00bc\u00bc\u00bf\u00e4.\n\n2) \u00b4\u00d9\u00bf\u00ee\u00b7\u00ce\u00b5\u00e5\u00c7\u00d1 \u00bc\u00ad\u00b9\u00f6 \u00c7\u00c1\u00b7\u00ce\u00b1\u00d7\u00b7\u00a5\u00c0\u00cc \u00c4\u00c4\u00c7\u00bb\u00c5\u00cd\u00bf\u00a1\u00bc\u00ad \u00bd\u00c7\u00c7\u00e0\u00b5\u00c7\u00b0\u00ed \u00c0\u00d6\u00b4\u00c2\u00c1\u00f6 \u00c8\u00ae\u00c0\u00ce\u00c7\u00d8 \u00c1\u00d6\u00bc\u00bc\u00bf\u00e4.\n\n3)\u00c6\u00f9\u00c0\u00c7 Wi-Fi\u00b0\u00a1 \u00c4\u00c4\u00c7\u00bb\u00c5\u00cd\u00bf\u00cd \u00b0\u00b0\u00c0\u00ba \u00b3\u00d7\u00c6\u00ae\u00bf\u00f6\u00c5\u00a9\u00bf\u00a1 \u00c1\u00a2\u00bc\u00d3\u00b5\u00c7\u00be\u00ee \u00c0\u00d6\u00b4\u00c2\u00c1\u00f6 \u00c8\u00ae\u00c0\u00ce\u00c7\u00d8 \u00c1\u00d6\u00bc\u00bc\u00bf\u00e4. "
							+ "\n\n4) \u00bf\u00ac\u00b0\u00e1 \u00b9\u00f6\u00c6\u00b0\u00c0\u00bb \u00b4\u00d9\u00bd\u00c3 \u00c7\u00d1\u00b9\u00f8 \u00b4\u00ad\u00b7\u00af \u00ba\u00b8\u00bd\u00c3\u00b0\u00c5\u00b3\u00aa, IP \u00b9\u00f6\u00c6\u00b0\u00c0\u00bb \u00c5\u00ac\u00b8\u00af\u00c7\u00cf\u00bf\u00a9 \u00c4\u00c4\u00c7\u00bb\u00c5\u00cd\u00c0\u00c7 \u00be\u00c6\u00c0\u00cc\u00c7\u00c7\u00b8\u00a6 \u00bc\u00f6\u00b5\u00bf\u00c0\u00b8\u00b7\u00ce \u00c0\u00d4\u00b7\u00c2 \u00c7\u00cf\u00bf\u00a9 \u00c1\u00a2\u00bc\u00d3\u00c7\u00d8 \u00c1\u00d6\u00bc\u00bc\u00bf\u00e4. "
							+ "\n\n5) \u00c0\u00a7\u00c0\u00c7 \u00b9\u00e6\u00b9\u00fd\u00c0\u00b8\u00b7\u00ce\u00b5\u00b5 \u00bf\u00ac\u00b0\u00e1\u00c0\u00cc \u00be\u00c8 \u00b5\u00c9 \u00b0\u00e6\u00bf\u00ec\u00bf\u00a1\u00b4\u00c2 contact us \u00b9\u00f6\u00c6\u00b0\u00c0\u00bb \u00c5\u00eb\u00c7\u00d8 \u00b9\u00ae\u00c0\u00c7\u00c7\u00d8 \u00c1\u00d6\u00bc\u00bc\u00bf\u00e4.\n(\u00c0\u00da\u00bc\u00bc\u00c7\u00d1 \u00bb\u00e7\u00bf\u00eb \u00bc\u00b3\u00b8\u00ed\u00c0\u00ba manual \u00c2\u00fc\u00b0\u00ed )"
							+ "\n\n")
					.setCancelable(false)							
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});
				 
					// 다이얼로그 생성
					AlertDialog alertDialog = alertDialogBuilder.create();
 
					// 다이얼로그 보여주기
					alertDialog.show();
			 }else {
		 showListDialog();
			 }
	  	 }
	  }


	  
	  
	  /**
	   * Only DLG_ENTER_IP is known; any other id returns null.
	   */
	  protected Dialog onCreateDialog(int id) {
		    Dialog dialog = null;

		    switch(id) {
		      case DLG_ENTER_IP:
		        dialog = createEnterIpDialog();
		        break;
		      
		    }
		    
		    return dialog;
		  }
		  
		  
		  protected void onPrepareDialog (final int id, final Dialog dialog) {
			  switch(id) {
			    case DLG_ENTER_IP:
			      // The EditText is found by TEXT_ID, which createEnterIpDialog gave it; the
			      // numeric-with-decimal type allows dotted addresses like 192.168.0.5.
			      text = (EditText) dialog.findViewById(TEXT_ID);
			      text.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			      
			      break;
			    }
		  }
		  
		  private static final int DLG_ENTER_IP = 0;
		
		  /**
		   * The view id that createEnterIpDialog assigns to the EditText, so that onPrepareDialog
		   * can find it again.
		   */
		  private static final int TEXT_ID = 0;
		   
		  EditText text;
	
		  
		  
	/**
	 * Called once, from onCreateDialog. The built dialog and its EditText are then reused for
	 * every later show.
	 */
	private Dialog createEnterIpDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 
	    builder.setMessage("Enter server IP Address");
	    
	
	input = new EditText(this);
	input.setId(TEXT_ID);
	builder.setView(input);
	 
	// Prefills the field with the last saved address, or "" on first use.
	LoadPreferences();
	 
	builder.setPositiveButton("Connect",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
    		count = 0;
    		String IPtext = input.getText().toString();
    		// The address is saved before the connection attempt, so it is kept even if the
    		// connection fails. LoadPreferences then writes it back into the field.
    		SavePreferences("IP", IPtext);
    		LoadPreferences();
    		// A new task is created per click, since a task can be executed only once.
    		new IPTextThread(IPtext).execute();
    	}
	});
	 
	builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			// Canceled.
		}
	});

	 
	        return builder.create();
	    }
	 
	
	
	//=======IP 리스트로 나타내기 시작========
	
	private void showListDialog() {
		
		    String delimiter = ":";
		    int ln = IPnNames.length;
		    
		    String [] IPs = new String[ln];
		    String [] names = new String[ln];		    		
		    
		    for (int i=0; i<ln; i++){	
			 String[] temp = IPnNames[i].split(delimiter);
			 IPs[i] = temp[0];
			 names[i] = temp[1];
		    }
		   
		    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);   
		    dialogBuilder.setTitle("Select Computer");

	        // Only names are shown. The tapped index "which" selects the matching address from IPs
	        // by position.
	        dialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	
	    			  Intent intent = new Intent(Main.this, MouseMain.class);
	    			  intent.putExtra("serverIP", IPs[which]);  
	    			  startActivity(intent);
	            }
	        });
		 
	        AlertDialog alertDialog = dialogBuilder.create();
	        alertDialog.show();
	    }
	
	
	//=======IP 리스트로 나타내기 끝========
	


	 
	
	 class IPTextThread extends AsyncTask<String, Integer, Integer>{
		 private String serverIP;
		 public IPTextThread(String _serverIP){
			 serverIP = _serverIP;
		 }
	
		 
	   @Override
       protected Integer doInBackground(String... params) {
		// Reset on each run, so an earlier success cannot hide a later failure.
		connected = 0;
		try{	  	   
			
			// Only checks that a TCP connection to serverPort opens and closes; any failure,
			// including a bad address, leaves connected at 0 and shows the dialog.
			InetAddress serverAddr = InetAddress.getByName(serverIP);
			// The socket constructor blocks until the connection succeeds or fails. No timeout is
			// set here, so an unreachable host waits for the platform default.
			Socket socket = new Socket(serverAddr, serverPort);
			socket.close();
			// Set before MouseMain is started, so onPostExecute skips the failure dialog.
			connected = 1;
			  Intent intent = new Intent(Main.this, MouseMain.class);
			  intent.putExtra("serverIP", serverIP);
			  startActivity(intent);
		}catch(Exception ex){
			}
		return null;
		  }
		 
		   @Override
	        protected void onPostExecute(Integer result) {
		   // This runs on the UI thread after the background attempt, so the dialog can be shown
		   // here.
		   if(connected==0){
		   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		 
		// 제목셋팅
		alertDialogBuilder.setTitle("Connection failed");
		 
		// AlertDialog 셋팅
		alertDialogBuilder
			.setMessage("Please make sure: \n\n1) Download and install LazyMouse sever from our website http://www.pc-server.example on your computer. \n\n2) LazyMouse server is running on your computer. \n\n3) Your mobile and computer are located within the same Wi-Fi network."
					+ "\n\n\nIf all above conditions are satisfied, \n\n1) Click the main button to find server again."
					+ " \n or \n2) Click IP button and enter IP address of your computer to make connection manually. ")
			.setCancelable(false)							
			.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
		 
			// 다이얼로그 생성
			AlertDialog alertDialog = alertDialogBuilder.create();
		 
			// 다이얼로그 보여주기
			alertDialog.show();
		   }
				super.onPostExecute(result);
		   }
		 
	}

        
	
    
	  public boolean onKeyDown(int keycode, KeyEvent event) {

	        // Back sends the task to the background instead of finishing it.
	        if (keycode == KeyEvent.KEYCODE_BACK) {
	            // Keeps this activity and its state alive in the background instead of returning
	            // to the splash screen.
	            moveTaskToBack(true);
	            return true;
	        }
	        return super.onKeyDown(keycode, event);
	  }
	          
	  
	  // --------지연--------
	  public void sleep(int t) {
		  // An interruption is only logged, and the method then returns early.
		  try {
		    Thread.sleep(t);
		  } catch (InterruptedException e) {
		    e.printStackTrace();
		  }
	}


		////=====IP 저장====
		   
			  private void SavePreferences(String key, String value){
					 // SharedPreferences를 mPrefs라는 이름으로 부른다.
					SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
					// 에디터모드
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString(key, value);
					// commit writes synchronously, so LoadPreferences called right after reads the
					// new value.
					editor.commit();
		  }
			  
			  private void LoadPreferences(){
					 // getPreferences is private to this activity, so only this class sees the
					 // saved "IP".
					 SharedPreferences saveMem = getPreferences(MODE_PRIVATE);  
					 String strSavedMem1 = saveMem.getString("IP", "");  

					 // Needs input to exist already; it is only called after input is created.
					 input.setText(strSavedMem1);
			  }

	@Override
    protected void onResume(){
        paused = 0;
        super.onResume();
    }
 
    @Override
    protected void onPause(){
        // paused is set here and in onResume but is not read anywhere in this class.
        paused = 1;
        // Pairs with the load in onCreate; the view is released in onDestroy.
        adView2.stopLoading();
        super.onPause();
    }
    
    @Override
    protected void onDestroy(){
        adView2.destroy();
        super.onDestroy();
    }
	

    /**
     * Assigned in onCreate and used by the pause and destroy callbacks.
     */
    AdView adView2;
    	  
}
