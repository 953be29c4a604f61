/*
 * Keeps the subject list per class in the SQLite database syllabussubjectdata_db, table
 * My_SyllabusSubject. The constructor opens the database writable and copies ShowSyllabus's
 * ClassName into classCode. deletesubject, SelectTIME and selectsubject all filter on classCode,
 * while insertsubject stores the code it is passed. closeDB ends use of the instance.
 */
package com.cysario;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MySyllabusSubjectDataBaseManager {

    Context mContext;
    MyOpenHelper helper;
    SQLiteDatabase sqLiteDatabase;
    String classCode;
    /**
     * Read only in the constructor, to take the current class code.
     */
    ShowSyllabus sm=new ShowSyllabus();
    public MySyllabusSubjectDataBaseManager(Context mContext) {
        this.classCode=sm.ClassName;
        this.mContext = mContext;
        helper = new MyOpenHelper(mContext);
        sqLiteDatabase = helper.getWritableDatabase();
        System.out.println("rollno1111111111111111111111111111111111111"+classCode);

    }
   // Create Table.
    class MyOpenHelper extends SQLiteOpenHelper{
        public MyOpenHelper(Context context) {
            // Version 1 with an empty onUpgrade, so an existing file keeps the table it was
            // created with.
            super(context, "syllabussubjectdata_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id integer primary key is SQLite's rowid, so insertsubject gets a new id assigned
            // automatically.
            String tableCreate = "Create table My_SyllabusSubject(id integer primary key," +
                    "class_id text, "
                    + "classsection_id text,"
                    +"subjectid text,"
                    +"subject_name text,"
                    +"code text,"
                    +"lastupdate text)";
            db.execSQL(tableCreate);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    // Add data into database.
    public long insertsubject(String class_id,
                              String classsection_id,
                              String subjectid,
                              String subject_name,
                              String code,
                              String lastupdate){
        ContentValues values = new ContentValues();
        values.put("class_id", class_id);
        values.put("classsection_id", classsection_id);
        values.put("subjectid", subjectid);
        values.put("subject_name", subject_name);
        values.put("code", code);
        values.put("lastupdate", lastupdate);
        System.out.println("class_id="+class_id+"\n classsection_id="+classsection_id+
                "\n subjectid="+subjectid+"\n subject_name="+subject_name+"\n code="+code+"\n lastupdate="+lastupdate);
        // Returns the assigned id, or -1 if the insert fails.
        return sqLiteDatabase.insert("My_SyllabusSubject", null, values);
    }
    // Delete data from table.
    public int deleteallsubject(){
        // A null where clause removes every row, and the count of removed rows is returned.
        int record=sqLiteDatabase.delete("My_SyllabusSubject", null,null);
        System.out.println("record deleted >>>>>> " + record);
        return record;
    }
    public int deletesubject(){
        System.out.println("rollno0000="+classCode);
        // A null classCode becomes the text "null", so only rows storing that text would be
        // removed.
        return sqLiteDatabase.delete("My_SyllabusSubject", "code= ?", new String[]{String.valueOf(classCode)});
    }
    /**
     * Keeps the lastupdate of the last matching row read, with no ORDER BY, and returns null when
     * the class has no rows.
     */
    public String SelectTIME(){
        String subjecttime=null;
        String selectQuery = "SELECT lastupdate FROM My_SyllabusSubject Where code= ?";
        System.out.println("selectQuery="+selectQuery);
        Cursor csr = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(classCode)});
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
    public ArrayList<String> selectsubject(){
        ArrayList<String> info = new ArrayList<String>();
        System.out.println("record rollno >>>>>> " + classCode);
        String selectQuery = "SELECT subject_name FROM My_SyllabusSubject where code= ?";
        System.out.println("selectQuery="+selectQuery);
        Cursor csr = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(classCode)});
        csr.moveToFirst();
        for (int i=0;i<csr.getCount();i++){
            info.add(csr.getString(csr.getColumnIndex("subject_name")));
            String subject_name = csr.getString(csr.getColumnIndex("subject_name"));
            System.out.println("subject_name : "+subject_name);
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
