/*
 * A greenDAO open helper whose upgrade first creates any missing tables and then runs a list of
 * SQL statements for each version step between the old and new schema versions.
 */
package g.g.a.e.db;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.android.novelcore.db.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

import app.novel.core.EmptyArrays;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With true as the ifNotExists flag, tables that already exist are kept and only absent
        // ones are created.
        DaoMaster.createAllTables(db,true);
        // run the statements of every version step, ignoring failures
        for (int i = oldVersion -1; i < newVersion -1; i++) {
            // Row i holds the statements for the step from version i+1 to i+2, so an upgrade from
            // 3 to 5 runs rows 2 and 3.
            String[] v = EmptyArrays.EMPTY_STRINGS[i];
            for (String s: v) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                try {
                    db.execSQL(s);
                } catch (Exception e) {
                }
            }
        }
    }
}
