/*
 * Robolectric tests of the family screens: the FamilyActivity list, the UserInfoActivity profile
 * with its remark, avatar and role editing, and member removal, leaving, dissolving and owner
 * handover, plus one NetHelper download. seed starts a fresh backend for each test and registers
 * an owner and a parent under unique names. It binds one toy to the owner and joins the parent to
 * the owner's group, so every test starts from a group of two with one toy. Tests then call signIn
 * as one of the two, which repeats the app's login steps and blocks until GroupManager shows that
 * group. Screens are driven through their views, and results are carried between activities by
 * hand with receiveResult.
 */
package com.telvato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.EditActivity;
import com.easemob.chatuidemo.activity.ShowBigImage;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.config.AppConfig;
import com.telvato.dao.MembersDao;
import com.telvato.dao.UserDao;
import com.telvato.net.NetHelper;
import com.telvato.server.ServerApi;
import com.telvato.widget.ClipZoomImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FamilyTest {
    private static final String TOY = "A0B1C2D3E4F5";
    private BackendServer server;
    /**
     * owner and parent are the usernames the server returns, while ownerLogin and parentLogin are
     * the login names, which the profile tests also expect as nicknames; groupId comes from the
     * owner's login.
     */
    private String owner, parent, ownerLogin, parentLogin, groupId;

    @Before
    public void seed() throws Exception {
        server = BackendServer.startWithProxy();
        ownerLogin = "owner" + System.nanoTime();
        parentLogin = "parent" + System.nanoTime();
        owner = ServerApi.registerWwqq(ownerLogin, "pw").getString("username");
        parent = ServerApi.registerWwqq(parentLogin, "pw").getString("username");
        // Binding before reading the login makes the reply carry the group that the parent then
        // joins.
        server.bind(owner, TOY);
        groupId = new JSONObject(ServerApi.loginWwqq(ownerLogin, "pw")).getString("groupid");
        server.join(parent, groupId);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in as LoginHomeActivityV2.loginSuccess does and waits for the group to load. */
    private void signIn(String login, String username) throws Exception {
        // The login reply supplies the password, uid, key, device ids and group ids; each is
        // stored where the app keeps it before the group is refreshed.
        JSONObject j = new JSONObject(ServerApi.loginWwqq(login, "pw"));
        DemoApplication.getInstance().setUserName(username);
        DemoApplication.getInstance().setPassword(j.getString("password"));
        AppConfig.setUid(j.getInt("uid"));
        AppConfig.setAesIv(j.getString("key"));
        List<String> toys = new ArrayList<>();
        // The toys reach refreshGroup2 in the order the server lists them.
        JSONArray ids = j.getJSONArray("deviceid");
        for (int i = 0; i < ids.length(); i++) toys.add(ids.getString(i));
        GroupManager.getInstance().refreshGroup2(username, j.getString("groupid"), j.getString("hxgroupid"), toys);
        // The chat login result is not waited on; the callbacks are empty.
        EMChatManager.getInstance().login(username, j.getString("password"), new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String msg) {}
            public void onProgress(int progress, String status) {}
        });
        // Holds for either member, since both see the same owner and two users; tests start only
        // once the group has fully loaded.
        await(() -> owner.equals(GroupManager.getInstance().getOwnerId()) && GroupManager.getInstance().getUserList().size() == 2);
    }

    /**
     * Polls up to 300 times with a 20 ms sleep and a main-looper drain each time, so about 6 s in
     * all. A last drain and assertion turn a timeout into a test failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private FamilyActivity openFamily() throws Exception {
        // The activity is built with an empty Intent.
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return family;
    }

    /**
     * Measuring and laying out the RecyclerView at 360 by 1600 makes it bind view holders; without
     * this, findViewHolderForAdapterPosition finds none. Adapter positions go group number (0),
     * toy list (1), then members, then the footer, so with two members the footer is at 4, and
     * after one is removed it is at 3.
     */
    private View row(FamilyActivity family, int position) {
        family.listView.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        family.listView.layout(0, 0, 360, 1600);
        return family.listView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of a parent in the family list and opens the profile it starts. */
    private UserInfoActivity openProfile(FamilyActivity family, String username) throws Exception {
        // A member's adapter position is the header count plus its index in GroupManager's list;
        // with two headers, the member at index 1 sits at position 3.
        int index = GroupManager.getInstance().getUserList().indexOf(username);
        row(family, family.getHeaderCount() + index).performClick();
        Intent intent = shadowOf(family).getNextStartedActivity();
        assertEquals(username, intent.getStringExtra("hxid"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        Thread.sleep(250); // the profile drops taps that come within 200 ms of the last one
        return info;
    }

    /**
     * Writes a 200 by 200 PNG to the cache dir; avatarOpensBigImage checks that width in the
     * viewer.
     */
    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Reads one field of a user's profile straight from the server, bypassing the app's caches;
     * the tests use type 2 for parents.
     */
    private static String serverField(String username, int type, String field) throws Exception {
        return new JSONObject(ServerApi.getUserInfo2(username, type)).getString(field);
    }

    @Test
    public void familyShowsNumberToysParentsAndOwnerAndRefreshesOnBroadcast() throws Exception {
        signIn(ownerLogin, owner);
        String third = ServerApi.registerWwqq("third" + System.nanoTime(), "pw").getString("username");
        FamilyActivity family = openFamily();
        // Row 0 shows the group number and row 1 lists the bound toys.
        assertEquals(groupId, ((TextView) row(family, 0).findViewById(R.id.change_role_item_desc)).getText().toString());
        ListView toys = (ListView) row(family, 1).findViewById(R.id.change_role_list);
        assertEquals(TOY, toys.getAdapter().getItem(0));
        assertEquals(2, family.familyAdapter.getDataCount());
        // Only the owner's row, at position 2, shows the admin marker, and ownerView is shown
        // because the owner is signed in.
        assertEquals(View.VISIBLE, row(family, 2).findViewById(R.id.admin_layout).getVisibility());
        assertEquals(View.GONE, row(family, 3).findViewById(R.id.admin_layout).getVisibility());
        assertEquals(View.VISIBLE, family.ownerView.getVisibility());

        AtomicBoolean refreshed = new AtomicBoolean();
        // The observer records that the adapter was notified, not just that the data changed.
        family.familyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { refreshed.set(true); }
        });
        // third is registered earlier but enters the group only here, on the server; reloadGroup
        // must fetch it and refresh the open list, where it becomes the third data item.
        server.join(third, groupId);
        GroupManager.getInstance().reloadGroup();
        await(() -> refreshed.get() && family.familyAdapter.getDataCount() == 3);
        assertEquals(third, family.familyAdapter.getDataItem(2));
    }

    @Test
    public void rowOpensProfileWithNickRelationAndAvatarFromServer() throws Exception {
        signIn(ownerLogin, owner);
        File png = image("parent.png");
        JSONObject token = ServerApi.getUploadToken(png.getName(), 0);
        ServerApi.uploadToQiniu(png.getPath(), token.getString("key"), token.getString("token"));
        // The owner sets the parent's nickname, uploaded image and role "麻麻" on the server before
        // the family screen opens, so the profile must load them from there.
        ServerApi.updateUserInfo2(owner, parent, 2, parentLogin, token.getString("filename"), "麻麻", "");
        FamilyActivity family = openFamily();
        UserInfoActivity info = openProfile(family, parent);
        await(() -> parentLogin.equals(info.nicknameView.getText().toString()) && "麻麻".equals(info.roleView.getText().toString())
                && ((BitmapDrawable) info.avatarView.getDrawable()).getBitmap() == UserInfoManager.getCachedBitmap(parent));

        ListView toys = (ListView) row(family, 1).findViewById(R.id.change_role_list);
        toys.performItemClick(null, 0, 0);
        Intent toyIntent = shadowOf(family).getNextStartedActivity();
        // A toy's profile is opened with userType 1, and its nickname "小熊" comes from the server.
        assertEquals(1, toyIntent.getIntExtra("userType", 0));
        UserInfoActivity toy = Robolectric.buildActivity(UserInfoActivity.class, toyIntent).setup().get();
        await(() -> "小熊".equals(toy.nicknameView.getText().toString()));
    }

    @Test
    public void remarkIsEditedAndSentAndEmptyIsRefused() throws Exception {
        signIn(ownerLogin, owner);
        UserInfoActivity info = openProfile(openFamily(), owner);
        await(() -> ownerLogin.equals(info.nicknameView.getText().toString()));
        info.remarkLayout.performClick();
        IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        // The editor is started for a result with the current nickname in "data".
        assertEquals(ownerLogin, edit.intent.getStringExtra("data"));

        remark(info, edit.intent, "宝宝爸爸");
        await(() -> "宝宝爸爸".equals(info.nicknameView.getText().toString()));
        // The new remark must show in the profile and reach the server as user_nickname.
        assertEquals("宝宝爸爸", serverField(owner, 2, "user_nickname"));

        UserInfoManager.getInstance(info).updateUserRole2(owner, "爸爸"); // a profile update would now be sent
        // An empty remark must be refused, so the server keeps the earlier nickname.
        remark(info, edit.intent, "");
        Thread.sleep(500); // an update would reach the server well within this
        assertEquals("宝宝爸爸", serverField(owner, 2, "user_nickname"));
    }

    /**
     * Builds the editor from the profile's own request Intent, saves the text, and hands the
     * editor's result code and Intent back to the profile as its activity result; the same request
     * Intent is reused for each remark.
     */
    private static void remark(UserInfoActivity info, Intent edit, String text) {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).setText(text);
        editor.findViewById(R.id.btn_save).performClick();
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void pickedImageIsClippedAndUploaded() throws Exception {
        signIn(ownerLogin, owner);
        UserInfoActivity info = openProfile(openFamily(), owner);
        info.avatarLayout.performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The avatar tap first asks for any content with ACTION_GET_CONTENT; the file URI returned
        // then has to be forwarded to the clipper as its "path".
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = image("pick.png");
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        IntentForResult clip = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(image.getPath(), clip.intent.getStringExtra("path"));
        ClipImageActivity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip.intent).setup().get();
        clipper.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // Saving in the clipper must finish it with a result that the profile turns into a local
        // head file and an upload.
        assertTrue(clipper.isFinishing());
        shadowOf(info).receiveResult(clip.intent, Activity.RESULT_OK, shadowOf(clipper).getResultIntent());

        await(() -> {
            String path = UserInfoManager.getInstance(info).getHeadPath(owner);
            return path != null && new File(path).exists();
        });
        // The server's head image URL must point under the upload host's img/ prefix.
        assertTrue(serverField(owner, 2, "user_headimgurl").startsWith("http://upload.qiniu.com/img/"));
    }

    @Test
    public void avatarOpensBigImage() throws Exception {
        signIn(ownerLogin, owner);
        File head = image("head.png");
        // Giving the owner a local head path makes the avatar tap open that file as a file URI in
        // ShowBigImage.
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).updateUserImgLocalPath2(owner, head.getPath());
        UserInfoActivity info = openProfile(openFamily(), owner);
        info.avatarView.performClick();
        Intent big = shadowOf(info).getNextStartedActivity();
        assertEquals(Uri.fromFile(head), big.getParcelableExtra("uri"));
        ShowBigImage viewer = Robolectric.buildActivity(ShowBigImage.class, big).setup().get();
        assertEquals(200, ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void roleIsChosenInTheRoleDialogAndKept() throws Exception {
        signIn(ownerLogin, owner);
        UserInfoActivity info = openProfile(openFamily(), owner);
        info.roleLayout.performClick();
        // Picking the mother button must update the view, UserInfoManager and the UserDao row, and
        // close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_mother).performClick();
        assertEquals("麻麻", info.roleView.getText().toString());
        assertFalse(info.roleDialog.isShowing());
        assertEquals("麻麻", UserInfoManager.getInstance(info).getUserRole(owner));
        assertEquals("麻麻", new UserDao(info).getUserByHxid(owner).getRole());
    }

    @Test
    public void ownerRemovesMemberThenDissolves() throws Exception {
        signIn(ownerLogin, owner);
        FamilyActivity family = openFamily();
        UserInfoActivity info = openProfile(family, parent);
        // The quit button shows on another member's profile when the owner is signed in, and
        // removes that member.
        assertEquals(View.VISIBLE, info.quitButton.getVisibility());
        info.quitButton.performClick();
        await(info::isFinishing);
        await(() -> family.familyAdapter.getDataCount() == 1);
        // The removal must reach the local member table, the family list and the chat server's
        // group "hx" + groupId.
        await(() -> !new MembersDao(family).getMembers2(groupId, 2).contains(parent));
        assertFalse(EMGroupManager.getInstance().getGroupFromServer("hx" + groupId).getMembers().contains(parent));

        // With one member left, the footer is at position 3; confirming there dissolves the group.
        row(family, 3).findViewById(R.id.page_footer_btn).performClick();
        IntentForResult confirm = shadowOf(family).getNextStartedActivityForResult();
        assertEquals(WarmAlertDialog.class.getName(), confirm.intent.getComponent().getClassName());
        WarmAlertDialog dialog = Robolectric.buildActivity(WarmAlertDialog.class, confirm.intent).setup().get();
        // ok(null) sets the dialog's result, which is passed on to the family screen as its
        // activity result.
        dialog.ok(null);
        shadowOf(family).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        await(family::isFinishing);
        assertNull(GroupManager.getInstance().getGroupId());
        // After dissolving, the local group id is null and a fresh server login reports an empty
        // groupid.
        assertTrue(new JSONObject(ServerApi.loginWwqq(ownerLogin, "pw")).getString("groupid").isEmpty());
    }

    @Test
    public void memberLeaves() throws Exception {
        signIn(parentLogin, parent);
        FamilyActivity family = openFamily();
        // With two members, the parent's footer is at position 4.
        row(family, 4).findViewById(R.id.page_footer_btn).performClick();
        IntentForResult confirm = shadowOf(family).getNextStartedActivityForResult();
        // The confirm result is handed over directly, with code -2 and result true, without
        // building the dialog.
        shadowOf(family).receiveResult(confirm.intent, -2, new Intent().putExtra("result", true));
        await(family::isFinishing);
        assertFalse(GroupManager.getInstance().hasGroup());
        // Once the parent leaves, the chat group lists only the owner.
        assertEquals("[" + owner + "]", EMGroupManager.getInstance().getGroupFromServer("hx" + groupId).getMembers().toString());
    }

    @Test
    public void groupIsHandedToAnotherParent() throws Exception {
        signIn(ownerLogin, owner);
        FamilyActivity family = openFamily();
        family.ownerView.performClick();
        IntentForResult change = shadowOf(family).getNextStartedActivityForResult();
        ChangeGrouOwner changer = Robolectric.buildActivity(ChangeGrouOwner.class, change.intent).setup().get();
        // Waits 250 ms before the tap, as openProfile does.
        Thread.sleep(250);
        ListView list = changer.listView;
        assertEquals(2, list.getCount());
        int index = GroupManager.getInstance().getUserList().indexOf(parent);
        // A real row view from the adapter is passed so the click handler sees the tapped member.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        IntentForResult confirm = shadowOf(changer).getNextStartedActivityForResult();
        assertEquals(parent, confirm.intent.getStringExtra("hxid"));
        WarmAlertDialog dialog = Robolectric.buildActivity(WarmAlertDialog.class, confirm.intent).setup().get();
        dialog.ok(null);
        shadowOf(changer).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        await(changer::isFinishing);
        // The handover screen ends with code 1001, which the family screen then receives.
        assertEquals(1001, shadowOf(changer).getResultCode());

        shadowOf(family).receiveResult(change.intent, 1001, null);
        await(() -> parent.equals(GroupManager.getInstance().getOwnerId()));
        // After the handover, the former owner loses both the owner control and the admin marker
        // on row 2.
        assertEquals(View.INVISIBLE, family.ownerView.getVisibility());
        assertEquals(View.GONE, row(family, 2).findViewById(R.id.admin_layout).getVisibility());
    }

    @Test
    public void aWidePhotoCoversTheCropBox() throws Exception {
        File wide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(wide)) {
            Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipImageActivity clipper = Robolectric.buildActivity(ClipImageActivity.class, new Intent().putExtra("path", wide.getPath())).setup().get();
        ClipZoomImageView zoom = (ClipZoomImageView) clipper.clipImageLayout.getChildAt(0);
        // The crop box is the view width less a 20 dp margin on each side; for a 360 px view at
        // density 1, that is 360 − 40 = 320 px.
        int box = zoom.getWidth() - 2 * Math.round(20 * clipper.getResources().getDisplayMetrics().density);
        // The image's short side, 400 px scaled, must reach the box, which means a scale of at
        // least 0.8 in the 320 px example.
        assertTrue(box > 0 && 400 * zoom.getScale() >= box);
    }

    @Test
    public void headImageServedWithoutContentTypeIsSaved() throws Exception {
        File head = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bare.png");
        // A one-connection local server on a free loopback port answers the download with no
        // Content-Type header.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket c = host.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\nConnection: close\r\n\r\npng".getBytes());
                } catch (Exception e) {
                    // the test then fails on the missing file
                }
            }).start();
            // fetchFile must report 0 and save the 3-byte body despite the missing Content-Type.
            assertEquals(0, NetHelper.getInstance().fetchFile("http://127.0.0.1:" + host.getLocalPort() + "/bare.png", head.getPath()));
        }
        assertEquals("png", new String(Files.readAllBytes(head.toPath())));
    }
}
