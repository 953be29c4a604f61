/*
 * Keeps month-wise syllabus topics and their author in the SQLite database syllabusdata_db, table
 * My_Syllabus. The constructor opens the database writable and copies ShowSyllabus_ASP_MonthWise's
 * ClassName, monid and subject_name into classCode, month and sbj. deleteSMS and selectSMS filter
 * on all three, and SelectTIME filters on the class alone. insertSMS returns the rowid that
 * updateSMS takes to rewrite a row. Because the filter is read once at construction, a new manager
 * is needed to see changed values.
 */
package com.cysario;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MySyllabusDataBaseManager_ASP {

    Context mContext;
    MyOpenHelper helper;
    SQLiteDatabase sqLiteDatabase;
    String classCode,month,sbj;
    /**
     * Read only in the constructor, to take the current class, month id and subject.
     */
    ShowSyllabus_ASP_MonthWise sm=new ShowSyllabus_ASP_MonthWise();

    public MySyllabusDataBaseManager_ASP(Context mContext) {
        this.classCode=sm.ClassName;
        // The month filter comes from monid and is compared with passmonth_save.
        this.month=sm.monid;
        this.sbj=sm.subject_name;
        this.mContext = mContext;
        helper = new MyOpenHelper(mContext);
        // Creates the database file and runs onCreate on first use.
        sqLiteDatabase = helper.getWritableDatabase();
        System.out.println("rollno1111111111111111111111111111111111111"+classCode);
        System.out.println("namenamenamenamenamenamenamenamenamename"+month);
        System.out.println("sbjsbjsbjsbjsbjsbjsbjsbjsbjsbjsbjsbjsbj"+sbj);
    }
   // Create Table.
    class MyOpenHelper extends SQLiteOpenHelper{

        public MyOpenHelper(Context context) {
            // Version 1 with an empty onUpgrade, so an existing file keeps the table it was
            // created with.
            super(context, "syllabusdata_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // There is no key column but SQLite's rowid, which updateSMS uses. The other calls find
            // rows by code_save, passmonth_save and subject_save, so repeated inserts store duplicates.
            String tableCreate = "Create table My_Syllabus("
                    + "topic_save text,"
                    + "composed_save text,"
                    +"code_save text,"
                    +"lastupdate text,"
                    +"passmonth_save text,"
                    +"subject_save text)";
            db.execSQL(tableCreate);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    // Add data into database.
    public long insertSMS(String topic_save,
                          String composed_save,
                          String code_save,
                          String lastupdate,
                          String passmonth_save,
                          String subject_save){
        ContentValues values = new ContentValues();
        values.put("topic_save", topic_save);
        values.put("composed_save", composed_save);
        values.put("code_save", code_save);
        values.put("lastupdate", lastupdate);
        values.put("passmonth_save", passmonth_save);
        values.put("subject_save", subject_save);
        System.out.println("topic_save="+topic_save+"code_save="+code_save+
                "lastupdate="+lastupdate);
        System.out.println("passmonth_save="+passmonth_save+"code_save="+code_save+
                "subject_save="+subject_save);
        // SQLite table names ignore case, so MY_Syllabus here is the same table as My_Syllabus.
        // Returns the rowid, or -1 if the insert fails.
        return sqLiteDatabase.insert("MY_Syllabus", null, values);
    }
    // Delete data from table.
    public int deleteallSMS(){
        // A null where clause removes every row, and the count of removed rows is returned.
        int record=sqLiteDatabase.delete("MY_Syllabus", null,null);
        System.out.println("record deleted >>>>>> " + record);
        return record;
    }
    public int deleteSMS(){
        System.out.println("rollno0000="+classCode);
        // classCode matches code_save, month matches passmonth_save and sbj matches subject_save. A
        // null key becomes the text "null".
        return sqLiteDatabase.delete("My_Syllabus", "code_save= ? " +
                "and passmonth_save= ? " +
                "and subject_save= ?" ,
                new String[]{String.valueOf(classCode), String.valueOf(month), String.valueOf(sbj)});
    }
    // Update data of row.
    public void updateSMS(long row_id,
                          String date,
                          String code,
                          String Subject,
                          String Topic,
                          String Compsedby){
        // Sets five columns but leaves passmonth_save as it was. If no row has that rowid, nothing
        // changes and no error is raised.
        ContentValues values = new ContentValues();
        values.put("lastupdate", date);
        values.put("code_save", code);
        values.put("subject_save", Subject);
        values.put("topic_save", Topic);
        values.put("composed_save", Compsedby);
        // row_id is the rowid that insertSMS returned.
        sqLiteDatabase.update("My_Syllabus",values,"rowid = ?", new String[]{String.valueOf(row_id)});
    }
    /**
     * Filters only on class, not month or subject, and keeps the last lastupdate read. Returns
     * null when nothing matches.
     */
    public String SelectTIME(){

        String smstime=null;
        String selectQuery = "SELECT lastupdate FROM MY_Syllabus Where code_save= ?";
        System.out.println("selectQuery="+selectQuery);
        Cursor csr = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(classCode)});
        csr.moveToFirst();
        for (int i=0;i<csr.getCount();i++){

            smstime=csr.getString(csr.getColumnIndex("lastupdate"));
            System.out.println("smssmssmssmssmssmssms="+smstime);

            csr.moveToNext();
        }
        csr.close();
        return smstime;
    }
    //View data from table.
    public ArrayList<String> selectSMS(){
        ArrayList<String> info = new ArrayList<String>();
        System.out.println("record rollno >>>>>> " + classCode);
        String selectQuery = "SELECT * FROM My_Syllabus Where code_save= ? and passmonth_save= ? and subject_save= ?";
        System.out.println("selectQuery="+selectQuery);
        Cursor csr = sqLiteDatabase.rawQuery(selectQuery,
                new String[]{String.valueOf(classCode), String.valueOf(month), String.valueOf(sbj)});
        csr.moveToFirst();
        // On an empty result getCount is 0, so the cursor is never read.
        for (int i=0;i<csr.getCount();i++){

            info.add(csr.getString(csr.getColumnIndex("topic_save")));
            info.add(csr.getString(csr.getColumnIndex("composed_save")));
            String topic_save = csr.getString(csr.getColumnIndex("topic_save"));
            String composed_save = csr.getString(csr.getColumnIndex("composed_save"));
            System.out.println("topic_save : "+topic_save);
            System.out.println("composed_save : "+composed_save);
            csr.moveToNext();
        }
        csr.close();
        return info;
    }

    /**
     * After this, any further query on this instance fails because the database is closed.
     */
    public void closeDB() {
        if(sqLiteDatabase!=null && sqLiteDatabase.isOpen())
            sqLiteDatabase.close();
    }
}
