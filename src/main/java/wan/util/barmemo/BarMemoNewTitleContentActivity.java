/*
 * Edits one memo's title and content in a dimmed, dialog-style window, and can fill either field
 * by speech recognition. onCreate reads the theme and language from the default shared preferences
 * and picks the matching layout. It then loads the memo index, title and content from the
 * launching intent's extras and wires the buttons. The voice buttons start the recognizer with
 * request code 10 for the title or 11 for the content, and onActivityResult puts the first result
 * into the matching field. OK saves both fields under keys suffixed by the index, updates the memo
 * list and its notification, then finishes.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BarMemoNewTitleContentActivity extends Activity
{
	private EditText titleEdit;				//TITLE엔터트리
	private EditText contentEdit;			//CONTEN엔터트리
	private Button okButton;				//확인 버튼
	private Button cancelButton;			//취소버튼
	private TextView titleLabel;			//TITLE라벨
	private TextView contentLabel;			//CONTEN라벨
	
	/**
	 * Suffix of the preference keys this screen saves to; for index 3 the keys are MEMO_TITLE3 and
	 * MEMO_CONTENT3.
	 */
	int editIndex; //편집할 메모 인덱스
	ImageButton titleVoiceButton;
	ImageButton contentVoiceButton;
	String initialTitle;
	String initialContent;

	Context activityContext = null;
	SharedPreferences preferences;
	WanAds ads;

	//음성인식 가능여부 : 네트워크상태와 음성인식 앱 유무를 판단한다
    public boolean canRecognizeSpeech()
    {
    	//인터넷 불통이면 음성인식 불가능하다
       if( MemoIconCatalog.isNetworkAvailable(activityContext) == false ) return false;

       //음성인식 인텐트 전송가능여부 판단한다
       PackageManager pm = getPackageManager();
       // The recognizer is queried only when the network check passes; an empty match list means
       // no installed activity handles speech input, and onCreate then hides both voice buttons.
       List<ResolveInfo> activities = pm.queryIntentActivities(
             new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
       if( activities.size() != 0 ) {
          return true;
       }else{
          return false;
       }
    }
    
    //음성인식을 요청한다
    public void startVoiceRecognition( int id )
    {
       // id is passed through as the request code and comes back to onActivityResult, which acts
       // only on 10 and 11.
       try {
          Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

          // 음성 인식 결과를 선별할 기준
          intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

          // 음성 입력창 커스터마이즈
          intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getResources().getString(R.string.str_add));
          
          // 음성인식요청보낸다
          safedk_Activity_startActivityForResult(this,intent, id);
       } catch (ActivityNotFoundException a) {
          // Reached when no activity accepts the intent at launch time, even though
          // canRecognizeSpeech passed earlier.
          Toast.makeText(getApplicationContext(),"Voice service is not available",Toast.LENGTH_LONG).show();
       }
    }

    @Override
    public void onActivityResult(int request_code, int result_code, Intent i) 
    {
       super.onActivityResult(request_code, result_code, i);
       ArrayList<String> results;

       // 음성인식 결과물, 문자열 리스트
       if(result_code==RESULT_OK)
       {
          // Code 10 fills the title and 11 the content, each with the first entry of the result
          // list; any other code, or a result other than RESULT_OK, leaves both fields untouched.
          switch(request_code)
          {
             //제목 음성결과
             case 10 :
                results=i.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                titleEdit.setText(results.get(0));
                break;

             //내용 음성결과
             case 11 : 
                results=i.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                contentEdit.setText(results.get(0));
                break;
          }
       }
    }    
    
	//메인함수
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 대화상자 스타일 설정
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both settings are stored as strings and parsed here, with "0" when unset; theme 0
        // selects the white style and layout, 1 the black, and the same value drives both
        // switches.
        int theme = Integer.parseInt(preferences.getString("key_barmemo_theme", "0"));
        BarMemoApplication.setLanguage(this,Integer.parseInt(preferences.getString("config_language_type", "0")));

        // setTheme runs before setContentView so the views inflated below take the chosen style.
        switch (theme){
        case 0:
            setTheme(R.style.MyWhiteTheme);
        	break;
        case 1:
            setTheme(R.style.MyBlackTheme);
        	break;
        }

        activityContext = this;
        
        // 대화상자 출력 및 배경색 제어설정
        Window win = getWindow();
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // Assigning flags replaces the window's existing flags with FLAG_DIM_BEHIND alone;
        // addFlags below then adds to that set, and dimAmount 0.75 darkens what lies behind the
        // dialog.
        winParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        winParams.dimAmount = 0.75f;
        win.setAttributes(winParams);
        // Keeps the screen on and lets the dialog appear over the lock screen, turning the display
        // on.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        switch (theme){
        case 0:
        	setContentView(R.layout.barmemo_new_title_content_white);
        	break;
        case 1:
        	setContentView(R.layout.barmemo_new_title_content_black);
        	break;
        }
        
        // Each instance holds its own banner, so onPause, onResume and onDestroy act on that one.
        ads = new WanAds(this);

        // A missing EDIT_INDEX reads as 0, and missing title or content strings read as null.
        Bundle extras = getIntent().getExtras();
        editIndex = extras.getInt("EDIT_INDEX");
		initialTitle = extras.getString("EDIT_TITLE");
		initialContent = extras.getString("EDIT_CONTENT");

        // 음성제목버튼과 내용버튼
        titleVoiceButton=(ImageButton)findViewById(R.id.imageButtonTitleVoice);
        contentVoiceButton=(ImageButton)findViewById(R.id.imageButtonContentVoice);
        // When speech input is unavailable, both buttons are set to GONE so they take no space in
        // the layout.
        if(canRecognizeSpeech() == true)
        {
            titleVoiceButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            		startVoiceRecognition(10);
            		}} );
        	contentVoiceButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            		startVoiceRecognition(11);
            		}} );
        }
        else
        {
        	// 음성인식 불가능 상태이다
        	titleVoiceButton.setVisibility(View.GONE);
        	contentVoiceButton.setVisibility(View.GONE);        	
        }

        // 리스트 제목들
        titleLabel = (TextView)findViewById(R.id.textTitle);
        titleLabel.setSelected(true);
        contentLabel = (TextView)findViewById(R.id.textContent);
        contentLabel.setSelected(true);

	    // TITLE/CONTEN 주워온 엔터트리
        titleEdit = (EditText)findViewById(R.id.editTitle);
        titleEdit.setText(initialTitle);
	    contentEdit = (EditText)findViewById(R.id.editContent);
	    contentEdit.setText(initialContent);

	    // 확인/취소버튼
	    okButton = (Button)findViewById(R.id.buttonOK);
	    okButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
	    	//클릭했을때 프리퍼런스에 저장한다
	    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activityContext);
	        SharedPreferences.Editor editor = sp.edit();

	        String title = titleEdit.getText().toString();
	        String content = contentEdit.getText().toString();
	        // commit writes synchronously, so the static reload further down already reads the new
	        // title and content.
	        editor.putString("MEMO_TITLE" + editIndex, title);
	        editor.putString("MEMO_CONTENT" + editIndex, content);
        	editor.commit();

			// 메모목록이 바로 갱신된다
			if(BarMemoListActivity.appContext == null ) {
        		BarMemoListActivity.appContext = getApplicationContext();
			}//appContext가 null이면 앱 콘텍스트로 지정한다
			else {
				try{
					((BarMemoListActivity)BarMemoListActivity.appContext).adapter.setTitle(editIndex, title);
					((BarMemoListActivity)BarMemoListActivity.appContext).adapter.setContent(editIndex, content);
					((BarMemoListActivity)BarMemoListActivity.appContext).adapter.notifyDataSetChanged();
				} catch( Exception e ) {}
			}

			try{
				// 메모목록 갱신
        		BarMemoListActivity.initLists();
				BarMemoListActivity.loadMemos();
				BarMemoListActivity.updateNotification(editIndex);
			}catch(Exception e){}
				
			finish(); //종료한다.
	    }});
	    cancelButton = (Button)findViewById(R.id.buttonCancel);
	    // Cancel closes the screen without writing anything.
	    cancelButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {finish();}});

    }
    
	@Override
	public void onDestroy(){
		super.onDestroy();
		// An exception while destroying the banner is swallowed so teardown continues.
		try {
			if( ads != null ){
				ads.destroyBanner(); // 광고종료
			}
		} catch( Exception e ) {	
		}	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ads is created in onCreate, so pause and resume rely on onCreate having completed.
		ads.pauseBanner();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ads.resumeBanner();
	}

	/**
	 * Logs the call and returns without launching when intent is null; otherwise it forwards to
	 * startActivityForResult.
	 */
	public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent, int requestCode) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null)
			return;
		activity.startActivityForResult(intent, requestCode);
	}
}
