/*
 * Handles clicks on NewMsgSettingActivity: about opens AboutUsActivity and rlyt_update calls the
 * activity's checkUpdate; other ids are ignored.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;

import com.telvato.R;

/*package*/ final class NewMsgSettingClickListener implements View.OnClickListener
{
	/*package*/ final NewMsgSettingActivity activity;

	NewMsgSettingClickListener(final NewMsgSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(final View v)
	{
		switch (v.getId())
		{
		case R.id.about:
			activity.startActivity(new Intent(activity, AboutUsActivity.class));
			break;
		case R.id.rlyt_update:
			activity.checkUpdate();
			break;
		default:
			break;
		}
	}
}
