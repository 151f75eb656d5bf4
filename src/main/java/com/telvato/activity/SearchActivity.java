/*
 * Song search by typed or spoken text. search URL-encodes the keyword as UTF-8 into the query url
 * and queues a Volley JSON request whose response and error listeners hold this activity. Voice
 * input starts the Baidu recognition client. handleResult takes a result list, shows its first
 * candidate and searches only when the result is final. The request queue is created in onCreate
 * and stopped in onDestroy.
 */
package com.telvato.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.SearchResultAdapter;
import com.telvato.widget.TimedDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Finds songs by a typed or spoken word; a result's collect button adds it to the favourites.
 */
public class SearchActivity extends BaseActivity {
	EditText searchInput;
	TimedDialog loadingDialog;
	SearchResultAdapter resultAdapter;
	boolean listening = false;
	RequestQueue requestQueue;

	/** Shows the recognised text; the final result also runs the search. */
	static void handleResult(SearchActivity activity, Object data, boolean isFinal) {
		// Anything other than a non-empty List is ignored; null or an empty list leaves the input
		// unchanged.
		if (data instanceof List && !((List) data).isEmpty()) {
			// Only the first candidate is used, converted with toString.
			String text = ((List) data).get(0).toString();
			activity.searchInput.setText(text);
			if (isFinal) {
				activity.search(text);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchInput = (EditText) findViewById(R.id.et_search);
		SearchClickListener clickListener = new SearchClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(clickListener);
		findViewById(R.id.llyt_cancel).setOnClickListener(clickListener);
		loadingDialog = new TimedDialog(this);
		resultAdapter = new SearchResultAdapter(this);
		resultAdapter.setListener(new SearchResultClickListener(this));
		((ListView) findViewById(R.id.lv_result)).setAdapter(resultAdapter);
		requestQueue = Volley.newRequestQueue(this);
	}

	final void search(String key) {
		try {
			// URLEncoder with utf-8 escapes the keyword for the query string; for example, a space
			// becomes '+'.
			String url = "http://api.toyserver.example/V1/search.aspx?keyword=" + URLEncoder.encode(key, "utf-8");
			requestQueue.add(new JsonObjectRequest(url, null, new SearchResponseListener(this), new SearchErrorListener(this)));
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run; if it did, no
			// request would be queued.
			e.printStackTrace();
		}
	}

	public void onVoice(View view) {
		// No new recognition starts while listening is true.
		if (!listening) {
			VoiceRecognitionClient.getInstance(this).startVoiceRecognition(new SearchVoiceStatusListener(this));
		}
	}

	/**
	 * Hides the soft keyboard using the search box's window token.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	final void closeSearch() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatcher threads, which Volley.newRequestQueue started in onCreate.
		requestQueue.stop();
		super.onDestroy();
	}
}
