/*
 * Fills each of three syllabus database managers with rows for several classes, months and
 * subjects. Selects and filtered deletes are expected to cover only rows matching the static
 * ShowSyllabus or ShowSyllabus_ASP_MonthWise fields, which each test sets first. The deleteall
 * methods remove what is left, and each test closes its database at the end.
 */
package com.cysario;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyllabusDataBaseManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one expected row in the shape selectSyllabus returns it, keyed train, from and to.
     */
    private static HashMap<String, String> chapter(String train, String from, String to) {
        HashMap<String, String> map = new HashMap<>();
        map.put("train", train);
        map.put("from", from);
        map.put("to", to);
        return map;
    }

    @Test
    public void chaptersOfClassMonthAndSubject() {
        ShowSyllabus.ClassName = "7A";
        ShowSyllabus.monthname = "April";
        ShowSyllabus.subject_name = "Maths";
        MySyllabusDataBaseManager db = new MySyllabusDataBaseManager(app);
        db.insertsyllabus("Ch1", "Fractions", "Halves", "Maths", "April", "7A");
        db.insertsyllabus("Ch2", "Decimals", "Tenths", "Maths", "April", "7A");
        db.insertsyllabus("Ch3", "Area", "Squares", "Maths", "May", "7A");
        db.insertsyllabus("Ch1", "Verbs", "Tenses", "English", "April", "7A");
        db.insertsyllabus("Ch1", "Sets", "Unions", "Maths", "April", "8B");

        List<HashMap<String, String>> rows = db.selectSyllabus();
        // Only the two April Maths rows of 7A match; the May, English and 8B rows are left out,
        // and the rest keep insert order.
        assertEquals(asList(chapter("Ch1", "Fractions", "Halves"), chapter("Ch2", "Decimals", "Tenths")), rows);
        assertNull(db.SelectTIME());

        assertEquals(2, db.deletesyllabus());
        assertTrue(db.selectSyllabus().isEmpty());
        // Five rows were inserted and two deleted, so three remain.
        assertEquals(3, db.deleteallsyllabus());
        db.closeDB();
    }

    @Test
    public void topicsOfClassMonthAndSubject() {
        ShowSyllabus_ASP_MonthWise.ClassName = "7A";
        ShowSyllabus_ASP_MonthWise.monid = "4";
        ShowSyllabus_ASP_MonthWise.subject_name = "Maths";
        MySyllabusDataBaseManager_ASP db = new MySyllabusDataBaseManager_ASP(app);
        // The returned row id is what updateSMS takes in the update below.
        long first = db.insertSMS("Fractions", "Mrs A", "7A", "2026-04-01", "4", "Maths");
        db.insertSMS("Decimals", "Mr B", "7A", "2026-04-02", "4", "Maths");
        db.insertSMS("Verbs", "Mr C", "7A", "2026-04-03", "4", "English");
        db.insertSMS("Area", "Mr D", "7A", "2026-05-01", "5", "Maths");
        db.insertSMS("Sets", "Mr E", "8B", "2026-06-01", "4", "Maths");

        // Rows come back flattened: topic, then teacher name, for each matching row.
        assertEquals(asList("Fractions", "Mrs A", "Decimals", "Mr B"), db.selectSMS());
        assertEquals("2026-05-01", db.SelectTIME());

        db.updateSMS(first, "2026-07-01", "7A", "Maths", "Ratios", "Mrs F");
        assertEquals(asList("Ratios", "Mrs F", "Decimals", "Mr B"), db.selectSMS());
        // SelectTIME is expected to be unchanged by the update.
        assertEquals("2026-05-01", db.SelectTIME());

        // The two matching rows go first, then the other three, after which SelectTIME gives null.
        assertEquals(2, db.deleteSMS());
        assertTrue(db.selectSMS().isEmpty());
        assertEquals(3, db.deleteallSMS());
        assertNull(db.SelectTIME());
        db.closeDB();
    }

    @Test
    public void subjectsOfClass() {
        ShowSyllabus.ClassName = "7A";
        MySyllabusSubjectDataBaseManager db = new MySyllabusSubjectDataBaseManager(app);
        db.insertsubject("7", "A", "1", "Maths", "7A", "2026-04-01");
        db.insertsubject("7", "A", "2", "English", "7A", "2026-04-02");
        db.insertsubject("8", "B", "1", "Maths", "8B", "2026-04-03");

        // Subject names of 7A come in insert order; the 8B row is excluded.
        assertEquals(asList("Maths", "English"), db.selectsubject());
        assertEquals("2026-04-02", db.SelectTIME());

        assertEquals(2, db.deletesubject());
        assertTrue(db.selectsubject().isEmpty());
        // With the 7A rows gone, SelectTIME gives null although the 8B row remains.
        assertNull(db.SelectTIME());
        assertEquals(1, db.deleteallsubject());
        db.closeDB();
    }
}
