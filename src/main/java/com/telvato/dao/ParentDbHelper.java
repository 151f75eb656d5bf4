/*
 * Defines the schema of the SQLite database "wawaqq_parent_db" at version 7 and hands out one
 * shared helper for it. getInstance builds the helper once; Android's SQLiteOpenHelper then calls
 * onCreate when the file has no schema and onUpgrade when the stored version is below 7, each
 * inside a transaction that is committed only if the method returns normally. onCreate drops and
 * rebuilds all ten tables empty, and onUpgrade reuses it for versions below 4. Upgrades from 4, 5
 * or 6 rebuild the same tables and carry only song details and play history over from older tables
 * before dropping those.
 */
package com.telvato.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.telvato.server.WawaLog;

/**
 * The constructor is private, so getInstance is the only way to get a helper, and all callers
 * share it and the database it opens.
 */
public final class ParentDbHelper extends SQLiteOpenHelper 
{
    
	/**
	 * Volatile so that a thread passing getInstance's unlocked first check also sees a fully
	 * constructed helper, not a partly built one.
	 */
	private static volatile ParentDbHelper instance = null;
	/**
	 * Used only by getInstance to serialise the one-time construction; it does not guard database
	 * access.
	 */
	private static Object lock = new Object();
	
    private ParentDbHelper(Context context) 
    {
        // Raising the version number makes Android call onUpgrade on next open with the stored
        // number as oldVersion; a new file goes straight to onCreate. The null argument selects
        // the default cursor factory.
        super(context, "wawaqq_parent_db", null, 7);
    }

    /**
     * Double-checked locking: the first call builds the helper with its Context, and every later
     * call returns that instance and ignores its own Context. If two threads both pass the outer
     * check, the inner check under the lock lets only the first one construct.
     */
    public static ParentDbHelper getInstance(Context context)
    {
    	if(instance == null)
    	{
    		synchronized(lock)
    		{
    			if(instance == null)
    			{
    				instance = new ParentDbHelper(context);
    			}
    		}
    	}
    	return instance;
    }
    
    /**
     * Each table is dropped before it is created because a plain CREATE TABLE fails on an existing
     * name, which happens when onUpgrade calls this method on an old file; on a fresh file the
     * drops do nothing.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) 
    {
    	// 聊天信息表
        db.execSQL("DROP TABLE IF EXISTS chat");
		// msgbody is NOT NULL, so an insert into chat without a body is rejected; msgtime, msgtype
		// and status are the only integer columns in the schema besides the ids.
		db.execSQL("CREATE TABLE chat(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"+
				",_to text"+
				",user text"+
				",_from text"+
				",msgid text"+
				",msgtime integer"+
				",msgtype integer"+
				",msgbody text not null"+
				",msgext text"+
				",status integer)");
		// 临时消息过滤
		db.execSQL("DROP TABLE IF EXISTS msgfilter");
		db.execSQL("CREATE TABLE msgfilter(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"+
				",m_ts text"+
				",m_type text"+
				",m_from text"+
				",m_channel text)");
		
    	// 家人信息缓存表
		db.execSQL("DROP TABLE IF EXISTS family");
		db.execSQL("DROP TABLE IF EXISTS members");
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS toy");
		// 播放历史与收藏
		db.execSQL("DROP TABLE IF EXISTS  songsinfo");
		db.execSQL("DROP TABLE IF EXISTS playhistory");
		db.execSQL("DROP TABLE IF EXISTS collection");
		db.execSQL("DROP TABLE IF EXISTS musiclist");
		// 收藏
		db.execSQL("CREATE TABLE  collection"+
				" ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
				",c_hxid TEXT"+
				",c_media_id   TEXT"+
				",c_list_id   TEXT"+
				",c_create_time   TEXT)");
		// 播放历史
		db.execSQL("CREATE TABLE  playhistory "+
				" ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
				",m_device_id TEXT"+
				",m_media_id   TEXT"+
				",m_create_time   TEXT)");

		// No column here is NOT NULL or UNIQUE, so the table accepts several rows with the same
		// f_hxid unless callers check first.
		db.execSQL("CREATE TABLE family(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"+
				",f_description text"+
				",f_hxid  text"+
				",f_name  text"+
				",f_img_path  text"+
				",f_number  text"+
				",f_img_url  text"+
				",f_hxgid  text"+
				",f_deviceid  text"+
				")");
		
		db.execSQL("CREATE TABLE  user "+
				" ( id   INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
				",u_id   text"+
				",u_hxid   text"+
				",u_nick   text"+
				",u_remark   text"+
				",u_role   text"+
				",u_address   text"+
				",u_refresh_date   text"+
				",u_img_path   text"+
				",u_img_url   text)");
		
		// Every toy column, t_vol and t_battery included, has TEXT affinity, so comparing or
		// sorting them in SQL follows text rules, for example "9" sorts after "10".
		db.execSQL("CREATE TABLE  toy "+
				" ( id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"+
				",t_deviceid   TEXT"+
				",t_vol   TEXT"+
				",t_nick   TEXT"+
				",t_remark   TEXT"+
				",t_role   TEXT"+
				",t_address   TEXT"+
				",t_refresh_date   TEXT"+
				",t_img_path   TEXT"+
				",t_img_url   TEXT"+
				",t_battery   TEXT"+
				",t_storage_used  text" +
				",t_storage_totle  text"+
				",t_storage_time  TEXT"+
				",t_vercode  text"+
				",t_music_mode  text"+
				",t_mac  text"+
				",t_ticket  text"+
				",t_voice_mode  text"+
				",t_wake  text"+
				",t_lowpower  text"+
				",t_siri  text"+
				",t_online  text"+
				",t_bln  text"+
				")");
		
		// s_media_id has no unique constraint; only the GROUP BY in the upgrade inserts keeps one
		// row per media id, so later inserts can add duplicates unless callers check.
		db.execSQL("CREATE TABLE  songsinfo "+
				"  (id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"+
				",s_media_id   TEXT"+
				",s_cost_time  TEXT"+
				",s_album_pic_url  TEXT"+
				",s_album_pic_path  TEXT"+
				",s_album_id   TEXT"+
				",s_name   TEXT"+
				",s_url   TEXT)");
		
		db.execSQL("CREATE TABLE  musiclist"+
				" ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
				",l_hxid TEXT"+
				",l_name   TEXT"+
				",l_create_time   TEXT)");
		
		db.execSQL("CREATE TABLE members(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"+
				",groupid text"+
				",user  text"+
				",type  text)");
		
		// Reached only if every statement succeeded; an exception from execSQL skips this log, and
		// the open transaction is then not committed, so the stored version stays as it was.
		WawaLog.debug("wgg", "SQLiteDatabase onCreate..");
    }

    /**
     * The branches are separate checks, not a chain: below 4 rebuilds through onCreate, and 4, 5
     * or 6 each run one full rebuild only when newVersion is exactly 7. Any other pair, such as 5
     * to 8, only logs. Each branch holds its own copy of the DDL, so a schema change must be made
     * in onCreate and in all three branches.
     */
    @Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	// Logged before anything changes, so the versions appear in the log even if a later
    	// statement throws.
    	WawaLog.debug("wgg", "SQLiteDatabase onUpgrade:new="+newVersion+" old="+oldVersion);
    	
    	// 兼容性，4以下版本直接使用新表
    	if(oldVersion < 4)
    	{
    		// Rebuilds all ten tables empty, so no rows from a version below 4 are kept; the 4, 5
    		// and 6 branches below cannot also match for the same oldVersion.
    		onCreate(db);
    	}
    	
    	// 调整播放历史与收藏
		if (oldVersion == 4 && newVersion == 7)
		{
			// Every table except songsinfo and playhistory is dropped and recreated empty, so its
			// version 4 rows are discarded.
			db.execSQL("DROP TABLE IF EXISTS chat");
			db.execSQL("CREATE TABLE chat(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",_to text" + ",user text" + ",_from text"
					+ ",msgid text" + ",msgtime integer" + ",msgtype integer"
					+ ",msgbody text not null" + ",msgext text" + ",status integer)");
			db.execSQL("DROP TABLE IF EXISTS msgfilter");
			db.execSQL("CREATE TABLE msgfilter(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",m_ts text" + ",m_type text" + ",m_from text"
					+ ",m_channel text)");
			db.execSQL("DROP TABLE IF EXISTS family");
			db.execSQL("DROP TABLE IF EXISTS members");
			db.execSQL("DROP TABLE IF EXISTS user");
			db.execSQL("DROP TABLE IF EXISTS toy");
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("DROP TABLE IF EXISTS musiclist");
			db.execSQL("CREATE TABLE  musiclist"
					+ " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",l_hxid TEXT" + ",l_name   TEXT"
					+ ",l_create_time   TEXT)");
			db.execSQL("CREATE TABLE  collection"
					+ " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",c_hxid TEXT" + ",c_media_id   TEXT"
					+ ",c_list_id   TEXT" + ",c_create_time   TEXT)");
			db.execSQL("CREATE TABLE family(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",f_description TEXT"
					+ ",f_hxid  TEXT"
					+ ",f_name  TEXT"
					+ ",f_img_path  TEXT"
					+ ",f_number  TEXT"
					+ ",f_img_url  TEXT"
					+ ",f_hxgid  TEXT" + ",f_deviceid  TEXT" + ")");
			db.execSQL("CREATE TABLE  user "
					+ " ( id   INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",u_id   TEXT" + ",u_hxid   TEXT" + ",u_nick   TEXT"
					+ ",u_remark   TEXT" + ",u_role   TEXT"
					+ ",u_address   TEXT" + ",u_refresh_date   TEXT"
					+ ",u_img_path   TEXT" + ",u_img_url   TEXT)");
			// Same columns as the toy table in onCreate, but t_vol comes after t_img_url instead
			// of second, so reads by column name see the same data while reads by column position
			// do not.
			db.execSQL("CREATE TABLE  toy "
					+ " ( id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",t_deviceid   TEXT" + ",t_nick   TEXT"
					+ ",t_remark   TEXT" + ",t_role   TEXT"
					+ ",t_address   TEXT" + ",t_refresh_date   TEXT"
					+ ",t_img_path   TEXT" + ",t_img_url   TEXT"
					+ ",t_vol   TEXT" + ",t_battery   TEXT"
					+ ",t_storage_used  text" + ",t_storage_totle  text"
					+ ",t_storage_time  TEXT" + ",t_vercode  text"
					+ ",t_music_mode  text" + ",t_mac  text"
					+ ",t_ticket  text" + ",t_voice_mode  text"
					+ ",t_wake  text" + ",t_lowpower  text"
					+ ",t_siri  text" + ",t_online  text"
					+ ",t_bln  text" + ")");
			db.execSQL("CREATE TABLE members(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",groupid TEXT" + ",user  TEXT" + ",type  TEXT)");
			
			// The insert that follows keeps one songsinfo row per media_id in toy_play_history.
			// For example, rows A, A, B yield one songsinfo row each for A and B.
			// Version 4 has no cover columns, so s_album_id and s_album_pic_url stay null.
			db.execSQL("DROP TABLE IF EXISTS songsinfo");
            // GROUP BY with bare columns makes SQLite take m_name, m_url and m_cost_time from one
            // row of each group without defining which; if media A was stored twice with different
            // names, either name can end up in songsinfo.
            db.execSQL("CREATE TABLE  songsinfo"+
                            " (id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"+
                            ",s_media_id   TEXT"+
                            ",s_cost_time  TEXT"+
                            ",s_album_pic_url  TEXT"+
                            ",s_album_pic_path  TEXT"+
                            ",s_album_id   TEXT"+
                            ",s_name   TEXT"+
                            ",s_url   TEXT)");
            // 从旧的表中拷贝唯一ID的补充
            db.execSQL("INSERT INTO songsinfo(s_media_id,s_name,s_url,s_cost_time) "
                            + "SELECT  media_id,m_name,m_url,m_cost_time FROM toy_play_history  "
                            + "GROUP BY media_id");
            // playhistory copies every toy_play_history row with no grouping, so rows A, A, B give
            // three history rows, with m_toy_id stored as m_device_id and m_begin_time as
            // m_create_time.
            db.execSQL("DROP TABLE IF EXISTS playhistory");
            db.execSQL("CREATE TABLE  playhistory"+
                            " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
                            ",m_device_id TEXT"+
                            ",m_media_id   TEXT"+
                            ",m_create_time   TEXT)");
            // 从toy_play_history表拷贝播放历史
            db.execSQL("INSERT INTO playhistory(m_media_id,m_device_id,m_create_time) "
                            + "SELECT  media_id,m_toy_id,m_begin_time FROM toy_play_history");
            // Must come after both inserts, which read toy_play_history; dropped earlier, they
            // would fail on a missing table and the whole upgrade would roll back.
            db.execSQL("DROP TABLE IF EXISTS toy_play_history");
		}
		
		// 调整播放历史与收藏
		if (oldVersion == 5 && newVersion == 7)
		{
			// Same rebuild as the version 4 branch, except that the songsinfo insert below also
			// copies cover data.
			db.execSQL("DROP TABLE IF EXISTS chat");
			db.execSQL("CREATE TABLE chat(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",_to text" + ",user text" + ",_from text"
					+ ",msgid text" + ",msgtime integer" + ",msgtype integer"
					+ ",msgbody text not null" + ",msgext text" + ",status integer)");
			db.execSQL("DROP TABLE IF EXISTS msgfilter");
			db.execSQL("CREATE TABLE msgfilter(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",m_ts text" + ",m_type text" + ",m_from text"
					+ ",m_channel text)");
			db.execSQL("DROP TABLE IF EXISTS family");
			db.execSQL("DROP TABLE IF EXISTS members");
			db.execSQL("DROP TABLE IF EXISTS user");
			db.execSQL("DROP TABLE IF EXISTS toy");
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("DROP TABLE IF EXISTS musiclist");
			db.execSQL("CREATE TABLE  musiclist"
					+ " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",l_hxid TEXT" + ",l_name   TEXT"
					+ ",l_create_time   TEXT)");
			db.execSQL("CREATE TABLE  collection"
					+ " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",c_hxid TEXT" + ",c_media_id   TEXT"
					+ ",c_list_id   TEXT" + ",c_create_time   TEXT)");
			db.execSQL("CREATE TABLE family(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",f_description TEXT"
					+ ",f_hxid  TEXT"
					+ ",f_name  TEXT"
					+ ",f_img_path  TEXT"
					+ ",f_number  TEXT"
					+ ",f_img_url  TEXT"
					+ ",f_hxgid  TEXT" + ",f_deviceid  TEXT" + ")");
			db.execSQL("CREATE TABLE  user "
					+ " ( id   INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",u_id   TEXT" + ",u_hxid   TEXT" + ",u_nick   TEXT"
					+ ",u_remark   TEXT" + ",u_role   TEXT"
					+ ",u_address   TEXT" + ",u_refresh_date   TEXT"
					+ ",u_img_path   TEXT" + ",u_img_url   TEXT)");
			db.execSQL("CREATE TABLE  toy "
					+ " ( id   INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",t_deviceid   TEXT" + ",t_vol   TEXT"
					+ ",t_nick   TEXT" + ",t_remark   TEXT"
					+ ",t_role   TEXT" + ",t_address   TEXT"
					+ ",t_refresh_date   TEXT" + ",t_img_path   TEXT"
					+ ",t_img_url   TEXT" + ",t_battery   TEXT"
					+ ",t_storage_used  text" + ",t_storage_totle  text"
					+ ",t_storage_time  TEXT" + ",t_vercode  text"
					+ ",t_music_mode  text" + ",t_mac  text"
					+ ",t_ticket  text" + ",t_voice_mode  text"
					+ ",t_wake  text" + ",t_lowpower  text"
					+ ",t_siri  text" + ",t_online  text"
					+ ",t_bln  text" + ")");
			db.execSQL("CREATE TABLE members(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",groupid TEXT" + ",user  TEXT" + ",type  TEXT)");
			
			// As in the version 4 path, a media_id played more than once in toy_play_history gets
			// a single songsinfo row.
			db.execSQL("DROP TABLE IF EXISTS songsinfo");
            // Unlike the version 4 insert, the one below fills s_album_id from m_cover_id and
            // s_album_pic_url from m_cover_pic_url; s_album_pic_path is set by no insert in any
            // branch and stays null.
            db.execSQL("CREATE TABLE  songsinfo"+
                            " (id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"+
                            ",s_media_id   TEXT"+
                            ",s_cost_time  TEXT"+
                            ",s_album_pic_url  TEXT"+
                            ",s_album_pic_path  TEXT"+
                            ",s_album_id   TEXT"+
                            ",s_name   TEXT"+
                            ",s_url   TEXT)");
            // 从旧的表中拷贝唯一ID的补充
            db.execSQL("INSERT INTO songsinfo(s_media_id,s_name,s_url,s_cost_time,s_album_id,s_album_pic_url) "
                            + "SELECT  media_id,m_name,m_url,m_cost_time,m_cover_id,m_cover_pic_url FROM toy_play_history  "
                            + "GROUP BY media_id");
            db.execSQL("DROP TABLE IF EXISTS playhistory");
            db.execSQL("CREATE TABLE  playhistory"+
                            " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
                            ",m_device_id TEXT"+
                            ",m_media_id   TEXT"+
                            ",m_create_time   TEXT)");
            // 从toy_play_history表拷贝播放历史
            db.execSQL("INSERT INTO playhistory(m_media_id,m_device_id,m_create_time) "
                            + "SELECT  media_id,m_toy_id,m_begin_time FROM toy_play_history");
            // Dropped last for the same reason as in the version 4 branch: both inserts above read
            // it.
            db.execSQL("DROP TABLE IF EXISTS toy_play_history");
		}
		
		
		// 调整播放历史与收藏
		if (oldVersion == 6 && newVersion == 7)
		{
			// Here each table is dropped right before it is recreated instead of all drops coming
			// first; the resulting tables match the other branches.
			db.execSQL("DROP TABLE IF EXISTS chat");
			db.execSQL("CREATE TABLE chat(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",_to text" + ",user text" + ",_from text"
					+ ",msgid text" + ",msgtime integer" + ",msgtype integer"
					+ ",msgbody text not null" + ",msgext text" + ",status integer)");
			db.execSQL("DROP TABLE IF EXISTS msgfilter");
			db.execSQL("CREATE TABLE msgfilter(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",m_ts text" + ",m_type text" + ",m_from text"
					+ ",m_channel text)");
			db.execSQL("DROP TABLE IF EXISTS family");
			db.execSQL("CREATE TABLE family(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",f_description TEXT"
					+ ",f_hxid  TEXT"
					+ ",f_name  TEXT"
					+ ",f_img_path  TEXT"
					+ ",f_number  TEXT"
					+ ",f_img_url  TEXT"
					+ ",f_hxgid  TEXT" + ",f_deviceid  TEXT" + ")");
			db.execSQL("DROP TABLE IF EXISTS members");
			db.execSQL("CREATE TABLE members(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",groupid TEXT" + ",user  TEXT" + ",type  TEXT)");
			db.execSQL("DROP TABLE IF EXISTS user");
			db.execSQL("CREATE TABLE  user "
					+ " ( id   INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",u_id   TEXT" + ",u_hxid   TEXT" + ",u_nick   TEXT"
					+ ",u_remark   TEXT" + ",u_role   TEXT"
					+ ",u_address   TEXT" + ",u_refresh_date   TEXT"
					+ ",u_img_path   TEXT" + ",u_img_url   TEXT)");
			db.execSQL("DROP TABLE IF EXISTS toy");
			db.execSQL("CREATE TABLE  toy "
					+ " ( id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
					+ ",t_deviceid   TEXT" + ",t_vol   TEXT"
					+ ",t_nick   TEXT" + ",t_remark   TEXT"
					+ ",t_role   TEXT" + ",t_address   TEXT"
					+ ",t_refresh_date   TEXT" + ",t_img_path   TEXT"
					+ ",t_img_url   TEXT" + ",t_battery   TEXT"
					+ ",t_storage_used  text" + ",t_storage_totle  text"
					+ ",t_storage_time  TEXT" + ",t_vercode  text"
					+ ",t_music_mode  text" + ",t_mac  text"
					+ ",t_ticket  text" + ",t_voice_mode  text"
					+ ",t_wake  text" + ",t_lowpower  text"
					+ ",t_siri  text" + ",t_online  text"
					+ ",t_bln  text" + ")");
			db.execSQL("DROP TABLE IF EXISTS collection");
			db.execSQL("CREATE TABLE  collection"
					+ " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",c_hxid TEXT" + ",c_media_id   TEXT"
					+ ",c_list_id   TEXT" + ",c_create_time   TEXT)");
			db.execSQL("DROP TABLE IF EXISTS musiclist");
			db.execSQL("CREATE TABLE  musiclist"
					+ " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"
					+ ",l_hxid TEXT" + ",l_name   TEXT"
					+ ",l_create_time   TEXT)");
			
			// songs_info is read by the insert below, so it may only be dropped after that insert.
			// Media ids listed more than once in songs_info get a single row, as in the other paths.
			db.execSQL("DROP TABLE IF EXISTS songsinfo");
            // In this branch song details come from songs_info and play history from toy_history,
            // two separate old tables, so each is dropped right after the insert that reads it.
            db.execSQL("CREATE TABLE  songsinfo"+
                            " (id   INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"+
                            ",s_media_id   TEXT"+
                            ",s_cost_time  TEXT"+
                            ",s_album_pic_url  TEXT"+
                            ",s_album_pic_path  TEXT"+
                            ",s_album_id   TEXT"+
                            ",s_name   TEXT"+
                            ",s_url   TEXT)");
            // 从旧的表中拷贝唯一ID的补充
            db.execSQL("INSERT INTO songsinfo(s_media_id,s_name,s_url,s_cost_time,s_album_id,s_album_pic_url)"
                            + "SELECT  media_id,m_name,m_url,m_cost_time,m_cover_id,m_cover_pic_url FROM songs_info  "
                            + "GROUP BY media_id");
            db.execSQL("DROP TABLE IF EXISTS songs_info");
            // As in the other branches, every toy_history row becomes one playhistory row; nothing
            // links its m_media_id to songsinfo, so history may name media that has no songsinfo
            // row.
            db.execSQL("DROP TABLE IF EXISTS playhistory");
            db.execSQL("CREATE TABLE  playhistory"+
                            " ( id  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL"+
                            ",m_device_id TEXT"+
                            ",m_media_id   TEXT"+
                            ",m_create_time   TEXT)");
            // 从toy_history表拷贝播放历史
            db.execSQL("INSERT INTO playhistory(m_media_id,m_device_id,m_create_time) "
                            + "SELECT  media_id,m_toy_id,m_begin_time FROM toy_history");
            // The upgrade's last statement; toy_history has to outlive the playhistory insert
            // above, which is its only reader here.
            db.execSQL("DROP TABLE IF EXISTS toy_history");
		}

    }

}
