/*
 * Profile screen for one group member, either a toy (userType 1) or a parent user. It reads the
 * target hxid, the owner hxid and the type from the intent, then shows avatar, name, role and
 * region from the matching cache manager. For parents, only the signed-in user's own profile can
 * be edited; a toy's profile can be edited by anyone viewing it. Remark and avatar changes run as
 * tasks on TaskExecutor, while the role is saved directly through UserInfoManager. Image picking
 * goes through request code 2 or 3, then cropping through code 4, before upload. targetHxid and
 * userType are static, so the most recently created screen sets them for all code that reads them.
 */
package com.telvato.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.EditActivity;
import com.easemob.chatuidemo.activity.ShowBigImage;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.ServerApi;
import com.telvato.server.UriPathResolver;
import com.telvato.util.AddressLookup;
import com.telvato.util.SystemUtils;
import com.telvato.widget.TimedDialog;

import java.io.File;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Group owner's hxid from the intent, or empty. It is compared with targetHxid to stop the
	 * owner being removed, and with the signed-in user to decide whether the quit button shows.
	 */
	String ownerHxid;
	Button quitButton;;
	ImageView avatarView,genderIconView,levelIconView;
	
	View divider;
	RelativeLayout roleLayout,historyLayout,avatarLayout;
	TextView nicknameView,roleView,regionView;
	RelativeLayout remarkLayout;
	/**
	 * Static, so it is shared by every instance. It is set in onCreate and read by refresh, click
	 * and result handling.
	 */
	public static String targetHxid;
	String emptyText = "";
	// 1 marks a toy, any other value a parent user
	public static int userType = 2;
	
	protected Handler updateHandler = new UserInfoMessageHandler(this);
	Dialog loadingDialog = null;
	/**
	 * Listens for the get_userinfo_from_db_finish broadcast from onCreate until onDestroy.
	 */
	BroadcastReceiver infoUpdateReceiver= new UserInfoRefreshReceiver2(this);
	Dialog roleDialog = null;
	TimedDialog actionDialog;
	
	/**
	 * Static so helper classes holding this activity can close the quit-group loading dialog. It
	 * does nothing when no dialog was created or it is already closed.
	 */
	static void dismissLoadingDialog(UserInfoActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	
	/**
	 * Saves the role chosen in setRole for targetHxid. The label is already updated by the caller
	 * before this runs.
	 */
	private void saveRole(String role) {
		UserInfoManager.getInstance(getApplicationContext()).updateUserRole2(targetHxid, role);
	}


	/**
	 * Fills avatar, name, role and region from local caches only, with no network work. For a toy
	 * only the avatar and name are read, so the role and region views keep whatever they showed. A
	 * userType other than 1 or 2 reads no avatar and falls to the parent default image.
	 */
	public final void refreshUserInfo() {
		String name =null;
		String role = null ,addressCode = null;
		ImageView view = avatarView;
		Bitmap bitmap0 = null;
		if ( userType == 2 ) {
			UserInfoManager.getInstance(getApplicationContext());
			bitmap0 = UserInfoManager.getCachedBitmap(targetHxid);
		}else if( userType == 1) {
			UserInfoManager2.getInstance(getApplicationContext());
			bitmap0 = UserInfoManager2.getCachedBitmap(targetHxid);
		}
		// With no cached bitmap a default image is shown: the toy picture for type 1, the parent
		// shadow otherwise.
		if(bitmap0!=null){
			view.setImageBitmap(bitmap0);
		}else{
			if (userType == 1 ) {
				view.setImageResource(R.drawable.default_toy);
			}else{
				view.setImageResource(R.drawable.mini_avatar_shadow);
			}
		}
		
		if ( userType == 1 ) {
			name = UserInfoManager2.getInstance(this).getDisplayName(targetHxid);
		}else{
			name = UserInfoManager.getInstance(getApplicationContext()).getDisplayName(targetHxid);
			role = UserInfoManager.getInstance(getApplicationContext()).getUserRole(targetHxid);
			addressCode = UserInfoManager.getInstance(getApplicationContext()).getAddress(targetHxid);
		}

		// Empty values leave the current text alone, so a missing cache entry never blanks a field
		// already shown.
		if (!TextUtils.isEmpty(name)) {
			nicknameView.setText(name);
		}
		if (!TextUtils.isEmpty(role)) {
			roleView.setText(role);
		}
		if (!TextUtils.isEmpty(addressCode)) {
			// The region text is derived from the stored address code through AddressLookup.
			String address = AddressLookup.lookupAddress(addressCode);
			regionView.setText(address);
		}
		
		// The fixed id 8877 overrides whatever the caches held with the helper's name, a system
		// role and a fixed region.
		if ( "8877".equals(targetHxid) ) {
			nicknameView.setText("娃娃亲亲小助手");
			roleView.setText("系统");
			regionView.setText("广东深圳");
		}
	}
	
	
	/**
	 * Queues a background update only if headUrl, role or nickname is non-empty. When all are
	 * empty, nothing is sent.
	 */
	public final void updateUserInfo(String uid, int userType0, String nickname, String role, String headUrl){
		
		if(!TextUtils.isEmpty(headUrl)||!TextUtils.isEmpty(role)||!TextUtils.isEmpty(nickname)||!TextUtils.isEmpty(null)){
			TaskExecutor.getInstance().execute(new UserInfoUpdateTask(this, nickname, role, headUrl, null, uid, userType0));
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * Results without a data intent are ignored entirely, such as a cancelled pick. Codes are: 1
	 * remark editor, 2 and 3 image pick, 4 crop result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			String path;
	        Uri uri;
	        
			switch (requestCode) {
            case 1:
                // A new remark starts a task only when it differs from the current display name,
                // so saving the same name unchanged does nothing.
                String nick = data.getStringExtra("data");
                if (!TextUtils.isEmpty(nick)) {
                	String displayName;
                	if ( userType == 1) {
                		displayName = UserInfoManager2.getInstance(getApplicationContext()).getDisplayName(targetHxid);
                	}else{
                		displayName = UserInfoManager.getInstance(getApplicationContext()).getDisplayName(targetHxid);
                	}
                	if ( nick.equals(displayName) == false ) {
                		TaskExecutor.getInstance().execute(new UserInfoFetchTask(this, nick));
                	}
                }
				break;
			case 2:
				uri = data.getData();					
				if (uri != null) {
					// On KITKAT and later the picked content uri is resolved to a file path by
					// UriPathResolver before cropping.
					path = UriPathResolver.getPath(this, uri);
					Intent intent = new Intent(this, ClipImageActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, 4);
				}
				break;
			case 3:
				uri = data.getData();
				if (uri != null) {
					ContentResolver resolver = getContentResolver();
					// The DATA column of the picked media row holds its file path. With several
					// rows the last one wins; with no row or no cursor, an empty path still goes
					// to the cropper.
					Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
					String thePath = "";
					if (cursor != null) {
						try {
							while (cursor.moveToNext()) {
								thePath = cursor.getString(0);
							}
						} finally {
							cursor.close();
						}
					}
					Intent intent = new Intent(this, ClipImageActivity.class);
					intent.putExtra("path", thePath);
					startActivityForResult(intent, 4);
				}
				break;
			case 4:
				String srcPath = data.getStringExtra("srcpath");
				byte[] result = data.getByteArrayExtra("result");
				// No upload starts when the crop returns no bytes. srcPath may be null and is
				// passed as it is.
				if (result != null) {
					TaskExecutor.getInstance().execute(new AvatarUploadTask(this, srcPath, result));
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	public void onClick(View v) {
		
		// Any click arriving too soon after scrolling is ignored, whichever view was tapped.
		if(!SystemUtils.isScrollTooSoon()){
			switch(v.getId()){
			case R.id.btn_quit_family: // 退出群
					if(!TextUtils.isEmpty(targetHxid)){
						// The owner cannot be removed. ownerHxid is never null after onCreate, so
						// this comparison cannot throw.
						if (targetHxid.equals(ownerHxid)) {
							//群主不能退组
							Toast.makeText(this, "管理员不能退出群", Toast.LENGTH_SHORT).show();
						} else {
							// A toy cannot be removed this way. The toast tells the user to reset
							// the toy instead.
							if ( userType == 1) {
		                		Toast.makeText(this, "玩具无法退群，想退群请重置玩具", Toast.LENGTH_SHORT).show();
		                		return;
		                	}
							
							// The loading dialog can be closed with back but not by an outside
							// touch. Otherwise it stays until dismissLoadingDialog runs.
							loadingDialog = new Dialog(this , R.style.LoadingDialog);
							loadingDialog.setContentView(R.layout.dialog_view_1);
							loadingDialog.setCanceledOnTouchOutside(false);
							loadingDialog.setCancelable(true);
							loadingDialog.show();
							
							// The signed-in user is sent as the acting admin and targetHxid as the
							// member to remove. The outcome comes back through
							// UserInfoSaveCallback.
							String admin = DemoApplication.getInstance().getUserName();
							String groupId = GroupManager.getInstance().getGroupId();
							ServerApi.getInstance(this).quitGroupAsync(admin, targetHxid, groupId, false, userType, new UserInfoSaveCallback(this));
						}
					}
					
				break;
			case R.id.img_head: // 看大图
				String path2 ;
				if ( userType == 1) {
					path2 = UserInfoManager2.getInstance(this).getHeadPath(targetHxid);
				}else{
					path2 = UserInfoManager.getInstance(this).getHeadPath(targetHxid);
				}
				// A uri and a default image are passed only when the head file exists. Otherwise
				// ShowBigImage receives an empty uri string.
				Intent intent3 = new Intent(this, ShowBigImage.class);
				if(!TextUtils.isEmpty(path2)){
					File file = new File(path2); 
					if(file.exists()){
						Uri uri = Uri.fromFile(file);
						intent3.putExtra("uri", uri);
						intent3.putExtra("default_image", R.drawable.system);
					}else{
						intent3.putExtra("uri", "");
					}
				}else{
					intent3.putExtra("uri", "");
				}
				startActivity(intent3);
				break;
			case R.id.rl_head : // 点头像
				// For parents, only the signed-in user's own profile opens the picker. Taps on
				// other parents do nothing, and toys always pass.
				if (userType == 2 && !targetHxid.equals(DemoApplication.getInstance().getUserName())) {
					return;
				}
				Intent intent0 = new Intent(Intent.ACTION_GET_CONTENT);
				intent0.addCategory(Intent.CATEGORY_OPENABLE);
				intent0.setType("image/*");
				// Request code 2 on KITKAT and later and 3 before it, so onActivityResult resolves
				// the uri the matching way.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					startActivityForResult(intent0, 2);
				} else {
					startActivityForResult(intent0, 3);
				}
				break;
			case R.id.rl_remark : // 点昵称
				if (userType == 2 && !targetHxid.equals(DemoApplication.getInstance().getUserName())) {
					return;
				}
				Intent intent2 = new Intent(this, EditActivity.class);
    			String nickname = nicknameView.getText().toString();

    			intent2.putExtra("title", "修改备注信息");
    			intent2.putExtra("data", nickname);
    			startActivityForResult(intent2, 1);
    			break;
			case R.id.rl_role: // 点身份
				if (userType == 2 && !targetHxid.equals(DemoApplication.getInstance().getUserName())) {
					return;
				}
				// The role dialog is built once and reused. setRole closes it again.
				if ( roleDialog == null ) {
					roleDialog = new Dialog(this, R.style.dialog_theme);
					View view = LayoutInflater.from(this).inflate(R.layout.role_dialog, null);
					roleDialog.setContentView(view);
					roleDialog.setCanceledOnTouchOutside(false);
				}
				if ( roleDialog.isShowing() == false ) {
					roleDialog.show();
				}
				break;
			case R.id.rl_area: // 点动态
				if (userType == 2 && !targetHxid.equals(DemoApplication.getInstance().getUserName()) ) {
					return;
				}
				// The area row runs only the ownership check and then does nothing.
				break;
			default:
				break;
			}
		}
		

	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing extras become empty strings, so later equals calls on them cannot throw.
		targetHxid = getIntent().getStringExtra("hxid");
		if ( targetHxid == null ) {
			targetHxid = "";
		}
		ownerHxid = getIntent().getStringExtra("owner");
		if (ownerHxid == null) {
			ownerHxid = "";
		}
		// Defaults to the parent type 2 when the extra is absent.
		userType = getIntent().getIntExtra("userType", 2);
		
		setContentView(R.layout.activity_user_info);
		TextView title_tv = (TextView)findViewById(R.id.tv_title);
		title_tv.setText("用户信息");
		quitButton = (Button)findViewById(R.id.btn_quit_family);
		avatarView = (ImageView)findViewById(R.id.img_head);
		
		remarkLayout = (RelativeLayout)findViewById(R.id.rl_remark);
		remarkLayout.setOnClickListener(this);
		roleLayout = (RelativeLayout)findViewById(R.id.rl_role);
		roleLayout.setOnClickListener(this);
		historyLayout= (RelativeLayout)findViewById(R.id.rl_area);
		historyLayout.setOnClickListener(this);
		avatarLayout= (RelativeLayout)findViewById(R.id.rl_head);
		avatarLayout.setOnClickListener(this);
		
		nicknameView = (TextView)findViewById(R.id.tv_remark);
		nicknameView.setOnClickListener(this);
		regionView = (TextView)findViewById(R.id.tv_area);
		roleView = (TextView)findViewById(R.id.tv_role);
		divider = findViewById(R.id.view_line);
		
		
		avatarView.setOnClickListener(this);
		genderIconView = (ImageView)findViewById(R.id.img_nick_icon);
		levelIconView = (ImageView)findViewById(R.id.img_role_icon);
		quitButton.setOnClickListener(this);
		registerReceiver(infoUpdateReceiver, new IntentFilter("com.telvato.parent.get_userinfo_from_db_finish"));
		
		// 显示性别和级别
		if ( userType == 1 ) {
			// Toys get no role row or quit button, but always show both icons. For parents, the
			// quit button shows only when the signed-in user owns the group, and the icons only on
			// their own profile.
			roleLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			
			quitButton.setVisibility(View.GONE);
			genderIconView.setVisibility(View.VISIBLE);
			levelIconView.setVisibility(View.VISIBLE);
		}else{
			if (ownerHxid.equals(DemoApplication.getInstance().getUserName())) {
				quitButton.setVisibility(View.VISIBLE);
			} else {
				quitButton.setVisibility(View.GONE);
			}
			
			if(targetHxid.equals(DemoApplication.getInstance().getUserName())){
				genderIconView.setVisibility(View.VISIBLE);
				levelIconView.setVisibility(View.VISIBLE);
			}else{
				genderIconView.setVisibility(View.INVISIBLE);
				levelIconView.setVisibility(View.INVISIBLE);
			}
		}
		
		// 是否有退出按钮
		if ( userType == 1 ) {
			roleLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
    		quitButton.setVisibility(View.GONE);
		}else{
			if (ownerHxid.equals(DemoApplication.getInstance().getUserName())) {
    			quitButton.setVisibility(View.VISIBLE);
    		} else {
    			quitButton.setVisibility(View.GONE);
    		}
		}
		
		actionDialog = new TimedDialog(this);
		refreshUserInfo();
		// Cached values are shown at once by refreshUserInfo, while UserInfoLoadTask runs in the
		// background.
		TaskExecutor.getInstance().execute(new UserInfoLoadTask(this));
	}
	
	@Override
	protected void onDestroy() {
		// Unregister failures are swallowed, so a receiver that is not registered cannot crash
		// teardown.
		try {
			unregisterReceiver(infoUpdateReceiver);
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		// Refreshing on every resume shows values changed while another screen was in front, such
		// as after the remark editor closes.
		refreshUserInfo();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Handles the role buttons. It closes the dialog, sets the label, shows a toast and saves the
	 * label text as the role; an unlisted id only closes the dialog. roleDialog must already
	 * exist, which holds only after the role row has been tapped once.
	 */
	public void setRole(View v) {
		if ( roleDialog.isShowing() ) {
			roleDialog.cancel();
		}
		String role = null ;
		switch (v.getId()) {
		case R.id.ll_btn_father:
			roleView.setText("粑粑");
			role = roleView.getText().toString();
			// The saved role is read back from the view, so it is exactly the label set one line
			// above.
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		case R.id.ll_btn_mother:
			roleView.setText("麻麻");
			role = roleView.getText().toString();
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		case R.id.ll_btn_grant_father:
			roleView.setText("爷爷");
			role = roleView.getText().toString();
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		case R.id.ll_btn_grant_mother:
			roleView.setText("奶奶");
			role = roleView.getText().toString();
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		case R.id.ll_btn_grant_father_ex:
			roleView.setText("外公");
			role = roleView.getText().toString();
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		case R.id.ll_btn_grant_mother_ex:
			roleView.setText("外婆");
			role = roleView.getText().toString();
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		case R.id.ll_btn_others:
			roleView.setText("七大姑八大姨");
			role = roleView.getText().toString();
			Toast.makeText(this, "你是"+role, 1500).show();
			saveRole(role);
			break;
		}
	}
	
}
