/*
 * Keeps syllabus chapter, topic and sub-topic rows in the SQLite database syllabussubject_db,
 * table My_Syllabusdata. The constructor opens the database writable and copies ShowSyllabus's
 * ClassName, monthname and subject_name into classCode, month and sbj. Those three fields filter
 * deletesyllabus, SelectTIME (class only) and selectSyllabus, while insertsyllabus stores whatever
 * it is given. The filter is fixed when the manager is built, so a manager made before those
 * values change keeps the old ones. closeDB ends use of the instance.
 */
package com.cysario;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MySyllabusDataBaseManager {

    Context mContext;
    MyOpenHelper helper;
    SQLiteDatabase sqLiteDatabase;
    String classCode,month,sbj;
    /**
     * Read only in the constructor, to take the current class, month and subject.
     */
    ShowSyllabus sm=new ShowSyllabus();

    public MySyllabusDataBaseManager(Context mContext) {
        this.classCode=sm.ClassName;
        this.month=sm.monthname;
        this.sbj=sm.subject_name;
        this.mContext = mContext;
        helper = new MyOpenHelper(mContext);
        // Creates the database file and runs onCreate on first use.
        sqLiteDatabase = helper.getWritableDatabase();
        System.out.println("rollno1111111111111111111111111111111111111"+classCode);
    }
   // Create Table.
    class MyOpenHelper extends SQLiteOpenHelper{
        public MyOpenHelper(Context context) {
            // Version 1 with an empty onUpgrade, so an existing file keeps the table it was
            // created with.
            super(context, "syllabussubject_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // classCode is matched against code, sbj against subject and month against month_na.
            String tableCreate = "Create table My_Syllabusdata(id integer primary key," +
                    "chapter text, "
                    + "topic_name text,"
                    + "sub_topic text,"
                    +"subject text,"
                    +"month_na text,"
                    +"code text, lastupdate text)";
            // Runs only when the database file does not exist yet.
            db.execSQL(tableCreate);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    // Add data into database.
    public long insertsyllabus(String chapter,
                               String topic_name,
                               String sub_topic,
                               String subject,
                               String month_na,
                               String code){
        // lastupdate is not written here, so rows added by this method hold NULL in that column.
        ContentValues values = new ContentValues();
        values.put("chapter", chapter);
        values.put("topic_name", topic_name);
        values.put("sub_topic", sub_topic);
        values.put("subject",subject);
        values.put("month_na",month_na);
        values.put("code",code);
        System.out.println("chapter="+chapter+"\n topic_name="+topic_name+
                "\n sub_topic="+sub_topic+"\n subject="+subject+"\n month_na="+month_na+"\n code="+code);
        // Returns the new row id, or -1 if SQLite rejects the row.
        return sqLiteDatabase.insert("My_Syllabusdata", null, values);
    }
    // Delete data from table.
    public int deleteallsyllabus(){
        // A null where clause removes every row, and the count of removed rows is returned.
        int record=sqLiteDatabase.delete("My_Syllabusdata", null,null);
        System.out.println("record deleted >>>>>> " + record);
        return record;
    }
    public int deletesyllabus(){
        System.out.println("rollno0000="+classCode);
        System.out.println("subjectsubjectsubject="+sbj);
        System.out.println("monthname monthname-------="+month);
        // String.valueOf turns a null field into the text "null", which then matches only rows
        // storing that text.
        return sqLiteDatabase.delete("My_Syllabusdata", "code= ? and subject= ? and month_na= ?",
                new String[]{String.valueOf(classCode), String.valueOf(sbj), String.valueOf(month)});
    }
    /**
     * Walks every row of the class and keeps the last lastupdate it reads, with no ORDER BY, so
     * the row chosen depends on SQLite's order. Returns null when no row matches.
     */
    public String SelectTIME(){
        String subjecttime=null;
        String selectQuery = "SELECT lastupdate FROM My_Syllabusdata Where code= ?";
        System.out.println("selectQuery="+selectQuery);
        Cursor csr = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(classCode)});
        // On an empty result getCount is 0, so the loop body never reads the cursor.
        csr.moveToFirst();
        for (int i=0;i<csr.getCount();i++){
            subjecttime=csr.getString(csr.getColumnIndex("lastupdate"));
            System.out.println("subjectsubjectsubjectsubject="+subjecttime);

            csr.moveToNext();
        }
        csr.close();
        return subjecttime;
    }

    //View data from table.
    public ArrayList<HashMap<String,String>> selectSyllabus(){
        ArrayList<HashMap<String,String>> info = new ArrayList<HashMap<String,String>>();
        HashMap<String,String> map  = new HashMap<String,String>();

        String selectQuery = "SELECT * FROM My_Syllabusdata Where code= ? and subject= ? and month_na= ?";

        Cursor csr = sqLiteDatabase.rawQuery(selectQuery,
                new String[]{String.valueOf(classCode), String.valueOf(sbj), String.valueOf(month)});
        csr.moveToFirst();
        for (int i=0;i<csr.getCount();i++){

            map.put("train",csr.getString(csr.getColumnIndex("chapter")));
            map.put("from", csr.getString(csr.getColumnIndex("topic_name")));
            map.put("to", csr.getString(csr.getColumnIndex("sub_topic")));
            info.add(map);
            // A fresh map after each add keeps entries distinct; refilling one map would leave
            // every entry showing the last row.
            map  = new HashMap<String,String>();
            String chapter = csr.getString(csr.getColumnIndex("chapter"));
            String topic_name = csr.getString(csr.getColumnIndex("topic_name"));
            String sub_topic = csr.getString(csr.getColumnIndex("sub_topic"));
            System.out.println("chapter : "+chapter+"  topic_name : "+topic_name+" sub_topic :"+sub_topic);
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
