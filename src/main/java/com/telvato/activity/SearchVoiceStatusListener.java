/*
 * Receives status and error callbacks from the Baidu voice recognition client and mirrors them
 * into SearchActivity. Some status codes set or clear its listening flag, and two pass the
 * recognition data on to SearchActivity.handleResult. One error code shows a short message in the
 * loading dialog and schedules its dismissal. Network status changes are ignored.
 */
package com.telvato.activity;

import com.baidu.voicerecognition.android.VoiceRecognitionClient.VoiceClientStatusChangeListener;
import com.telvato.server.WawaLog;

// Tracks the voice recognition state and passes results and errors to SearchActivity
final class SearchVoiceStatusListener implements VoiceClientStatusChangeListener {
	final SearchActivity activity;

    SearchVoiceStatusListener(SearchActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClientStatusChange(int status, Object data) {
        // Status codes not listed leave the activity untouched.
        switch (status) {
            case 0:
                activity.listening = true;
                break;
            case 4:
                activity.listening = false;
                break;
            case 5:
                // Codes 5 and 10 both hand the raw data object to handleResult; only the boolean
                // differs, and handleResult decides what it means.
                SearchActivity.handleResult(activity, data, true);
                break;
            case 10:
                SearchActivity.handleResult(activity, data, false);
                break;
            case 61440:
                activity.listening = false;
                break;
			default:
				break;
        }
    }

    @Override
    public final void onError(int errorType, int errorCode) {
        WawaLog.debug("SearchActivity", "onError:" + errorCode);
        // Only the error code picks the reaction; errorType is ignored.
        switch (errorCode) {
            case 131074:
            	activity.loadingDialog.show("你没有说话哦");
            	activity.loadingDialog.delayDismiss(1500L);
                break;
            default:
            	break;
        }
    }

    @Override
    public final void onNetworkStatusChange(int status, Object data) {
    }
}
