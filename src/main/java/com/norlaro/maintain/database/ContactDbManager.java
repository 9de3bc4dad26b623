/*
 * Keeps the contact list in the per-user database from UserDatabaseHelper. saveUsers merges
 * incoming users into the uers table by username, loadUsers reads them back keyed by username with
 * an index letter for grouping, and deleteNewFriendMsg clears friend-request rows. One eagerly
 * created instance is shared, and init must run before any other call, because every method uses
 * the helper it stores. The public methods are synchronized on that instance, so calls from
 * different threads run one at a time.
 */
package com.norlaro.maintain.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norlaro.maintain.bean.User;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录数据库
 */
public class ContactDbManager {

    /**
     * Created at class load, so getInstance never returns null, though the database helper stays
     * unset until init runs.
     */
    private static ContactDbManager dbMgr = new ContactDbManager();
    private UserDatabaseHelper userDb;

    public static synchronized ContactDbManager getInstance() {
        return dbMgr;
    }

    /**
     * Package-private, called from ContactDbFacade's constructor; calling it again swaps in
     * whatever UserDatabaseHelper.getInstance returns at that moment.
     */
    void init(Context context) {
        userDb = UserDatabaseHelper.getInstance(context);
    }

    /** 删除新好友消息数据 */
    public synchronized void deleteNewFriendMsg(String username) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        // The delete runs only on an open handle; otherwise the call does nothing.
        if (db.isOpen()) {
            db.delete("new_friends_msgs", "username = ?", new String[]{username});
        }

    }

    /**
     * 保存用户，已有的更新头像和昵称
     *
     * @param contactList 需要保存的user
     */
    public synchronized void saveUsers(List<User> contactList) {
        // The readable handle is also used for the inserts and updates below; SQLiteOpenHelper
        // normally hands back a writable database here.
        SQLiteDatabase db = userDb.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from uers", null);
        // Empty table: every incoming user is inserted, leaving out nick and avatar when null;
        // since username is the primary key, a repeated username fails its insert, which
        // SQLiteDatabase.insert reports by returning -1 instead of throwing.
        if (cursor.getCount() == 0) {
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                if (user.getNick() != null) {
                    values.put("nick", user.getNick());
                }
                if (user.getAvatar() != null) {
                    values.put("avatar", user.getAvatar());
                }
                db.insert("uers", null, values);
            }
        } else {
            // Collects the stored usernames so each incoming user can be sent to either update or
            // insert.
            List<String> userids = new ArrayList<String>();
            while (cursor.moveToNext()) {
                userids.add(cursor.getString(cursor.getColumnIndex("username")));

                System.out.println(cursor.getString(cursor.getColumnIndex("nick")));
                System.out.println(cursor.getString(cursor.getColumnIndex("avatar")));

            }
            for (int i = 0; i < contactList.size(); i++) {
                if (userids.contains(contactList.get(i).getUsername())) {
                    // For a known user, avatar and nick are overwritten even with null values,
                    // unlike the insert path, which skips nulls.
                    ContentValues values = new ContentValues();
                    values.put("avatar", contactList.get(i).getAvatar());
                    values.put("nick", contactList.get(i).getNick());
                    db.update("uers", values, "username=?", new String[]{contactList.get(i).getUsername()});

                } else {
                    ContentValues values = new ContentValues();
                    values.put("username", contactList.get(i).getUsername());
                    if (contactList.get(i).getNick() != null) {
                        values.put("nick", contactList.get(i).getNick());
                    }
                    if (contactList.get(i).getAvatar() != null) {
                        values.put("avatar", contactList.get(i).getAvatar());
                    }
                    db.insert("uers", null, values);
                }
            }
        }
        cursor.close();
    }

    public synchronized Map<String, User> loadUsers() {
        SQLiteDatabase db = userDb.getReadableDatabase();
        Map<String, User> users = new HashMap<String, User>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from uers", null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String nick = cursor.getString(cursor.getColumnIndex("nick"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                User user = new User();
                user.setUsername(username);
                user.setNick(nick);
                user.setAvatar(avatar);
                String headerName;
                // The index letter comes from the nick when it is non-empty, otherwise from the
                // username.
                if (!TextUtils.isEmpty(user.getNick())) {
                    headerName = user.getNick();
                } else {
                    headerName = user.getUsername();
                }
                // These four fixed entries get an empty header so they fall into no letter group.
                if (username.equals("item_new_friends") || username.equals("item_groups")
                        || username.equals("item_chatroom") || username.equals("item_robots")) {
                    user.setHeader("");
                } else if (Character.isDigit(headerName.charAt(0))) {
                    user.setHeader("#");
                } else {
                    // Converts the first character with HanziToPinyin and keeps the first letter
                    // of its target, uppercased; a target starting with 'z' gives "Z", while
                    // anything outside a to z, such as '_', becomes "#".
                    user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                            .toUpperCase());
                    char header = user.getHeader().toLowerCase().charAt(0);
                    if (header < 'a' || header > 'z') {
                        user.setHeader("#");
                    }
                }
                // Keyed by username, which the primary key keeps to one row per name.
                users.put(username, user);
            }
            cursor.close();
        }
        return users;
    }

}
