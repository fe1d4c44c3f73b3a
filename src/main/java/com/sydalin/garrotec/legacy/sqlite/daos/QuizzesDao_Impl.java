/*
 * Maps Quiz objects to and from rows of the quizzes table through Room's SQLite layer. The
 * constructor builds one insertion adapter whose bind step fills the nineteen placeholders of an
 * INSERT OR REPLACE statement from a Quiz's fields, and insertAll runs that adapter over a whole
 * list inside one database transaction. findByUid goes the other way: it runs a parameterised
 * SELECT, finds each column by name and copies it back onto a fresh Quiz, turning SQL NULL into
 * Java null. Both methods work through the database handle held in __db.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydalin.garrotec.legacy.internal.quiz.Quiz;
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class QuizzesDao_Impl implements QuizzesDao {
    /**
     * Database that every query and transaction here goes through; set once by the constructor.
     */
    public final MyRoomDatabase_Impl __db;
    /**
     * Reusable insert statement for Quiz rows; its bind method and createQuery below must agree on
     * column order.
     */
    public final EntityInsertionAdapter<Quiz> __insertionAdapterOfQuiz;

    public QuizzesDao_Impl(final MyRoomDatabase_Impl myRoomDatabase_Impl) {
        this.__db = myRoomDatabase_Impl;
        this.__insertionAdapterOfQuiz = new EntityInsertionAdapter<Quiz>(myRoomDatabase_Impl) {
            // Fills placeholders by 1-based position, so each index must match the column at the
            // same place in createQuery's list. Nullable text fields bind NULL instead of calling
            // bindString with null, but the uid is always bound as a string, so getUID() must
            // return a value.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Quiz quiz) {
                supportSQLiteStatement.bindString(1, quiz.getUID());
                if (quiz.questionType == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, quiz.questionType);
                }
                if (quiz.question == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, quiz.question);
                }
                if (quiz.questionMedias == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, quiz.questionMedias);
                }
                // Index 5 goes to the column named `type`, not one named after selfReflectionType;
                // findByUid reads it back from that same column.
                if (quiz.selfReflectionType == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, quiz.selfReflectionType);
                }
                if (quiz.choiceType == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, quiz.choiceType);
                }
                if (quiz.choice1 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, quiz.choice1);
                }
                if (quiz.choice2 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, quiz.choice2);
                }
                if (quiz.choice3 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, quiz.choice3);
                }
                if (quiz.choice4 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, quiz.choice4);
                }
                // The correct choice is read through its getter here and written through
                // setCorrectChoice in findByUid, unlike the public fields around it.
                if (quiz.getCorrectChoice() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, quiz.getCorrectChoice());
                }
                if (quiz.correctMsg == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, quiz.correctMsg);
                }
                if (quiz.incorrectMsg == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, quiz.incorrectMsg);
                }
                if (quiz.hint == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, quiz.hint);
                }
                if (quiz.trivia == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, quiz.trivia);
                }
                // Percentages are Float objects: null becomes SQL NULL, otherwise the float is
                // widened to double for bindDouble, so 12.5f binds as 12.5. findByUid narrows it
                // back with getFloat.
                if (quiz.choice1Percentage == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindDouble(16, quiz.choice1Percentage.floatValue());
                }
                if (quiz.choice2Percentage == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindDouble(17, quiz.choice2Percentage.floatValue());
                }
                if (quiz.choice3Percentage == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindDouble(18, quiz.choice3Percentage.floatValue());
                }
                if (quiz.choice4Percentage == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindDouble(19, quiz.choice4Percentage.floatValue());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts on a unique or primary key
                // constraint is deleted and replaced by the new one instead of failing the insert,
                // so reinserting a quiz whose key is already stored overwrites it.
                return "INSERT OR REPLACE INTO `quizzes` (`uid`,`question_type`,`question`,`question_medias`,`type`,`choice_type`,`choice1`,`choice2`,`choice3`,`choice4`,`correct_choice`,`correct_msg`,`incorrect_msg`,`hint`,`trivia`,`choice1_percentage`,`choice2_percentage`,`choice3_percentage`,`choice4_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override // com.sydalin.garrotec.legacy.sqlite.daos.QuizzesDao
    public long[] insertAll(List<Quiz> list) {
        // Room's guard against running this blocking call while a suspending transaction is open
        // on the same thread; it throws instead of running.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfQuiz.insertAndReturnIdsArray(list);
            // Marked successful only after every row is inserted; if an insert throws, this is
            // skipped and endTransaction rolls back all rows of this call.
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            // Runs on success and failure alike, committing or rolling back and closing the
            // transaction begun above.
            this.__db.endTransaction();
        }
    }

    @Override // com.sydalin.garrotec.legacy.sqlite.daos.QuizzesDao
    public ArrayList<Quiz> findByUid(String str) {
        // Takes a query object with one bind slot from Room's shared pool; it must be handed back
        // with release, which the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM quizzes WHERE uid = ?", 1);
        acquire.bindString(1, str);
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, and null means no cancellation
        // signal, so the cursor stays backed by the database until it is closed.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are found by name rather than position, so the column order of SELECT * does
            // not matter; a missing column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "question_type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "question");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "question_medias");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "choice_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "choice1");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "choice2");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "choice3");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "choice4");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "correct_choice");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "correct_msg");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "incorrect_msg");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "hint");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "trivia");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "choice1_percentage");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "choice2_percentage");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "choice3_percentage");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "choice4_percentage");
            // Presized to the row count the cursor reports.
            ArrayList<Quiz> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // The uid is read with getString and passed to the constructor; every other column
                // is set afterwards, field by field.
                Quiz quiz = new Quiz(query.getString(columnIndexOrThrow));
                if (query.isNull(columnIndexOrThrow2)) {
                    quiz.questionType = null;
                } else {
                    quiz.questionType = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    quiz.question = null;
                } else {
                    quiz.question = query.getString(columnIndexOrThrow3);
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    quiz.questionMedias = null;
                } else {
                    quiz.questionMedias = query.getString(columnIndexOrThrow4);
                }
                // Column `type` fills selfReflectionType, mirroring index 5 in the insert.
                if (query.isNull(columnIndexOrThrow5)) {
                    quiz.selfReflectionType = null;
                } else {
                    quiz.selfReflectionType = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    quiz.choiceType = null;
                } else {
                    quiz.choiceType = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    quiz.choice1 = null;
                } else {
                    quiz.choice1 = query.getString(columnIndexOrThrow7);
                }
                if (query.isNull(columnIndexOrThrow8)) {
                    quiz.choice2 = null;
                } else {
                    quiz.choice2 = query.getString(columnIndexOrThrow8);
                }
                if (query.isNull(columnIndexOrThrow9)) {
                    quiz.choice3 = null;
                } else {
                    quiz.choice3 = query.getString(columnIndexOrThrow9);
                }
                if (query.isNull(columnIndexOrThrow10)) {
                    quiz.choice4 = null;
                } else {
                    quiz.choice4 = query.getString(columnIndexOrThrow10);
                }
                quiz.setCorrectChoice(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                if (query.isNull(columnIndexOrThrow12)) {
                    quiz.correctMsg = null;
                } else {
                    quiz.correctMsg = query.getString(columnIndexOrThrow12);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    quiz.incorrectMsg = null;
                } else {
                    quiz.incorrectMsg = query.getString(columnIndexOrThrow13);
                }
                if (query.isNull(columnIndexOrThrow14)) {
                    quiz.hint = null;
                } else {
                    quiz.hint = query.getString(columnIndexOrThrow14);
                }
                if (query.isNull(columnIndexOrThrow15)) {
                    quiz.trivia = null;
                } else {
                    quiz.trivia = query.getString(columnIndexOrThrow15);
                }
                // A NULL percentage stays null rather than becoming 0f, so callers can tell a
                // missing value from zero.
                if (query.isNull(columnIndexOrThrow16)) {
                    quiz.choice1Percentage = null;
                } else {
                    quiz.choice1Percentage = Float.valueOf(query.getFloat(columnIndexOrThrow16));
                }
                if (query.isNull(columnIndexOrThrow17)) {
                    quiz.choice2Percentage = null;
                } else {
                    quiz.choice2Percentage = Float.valueOf(query.getFloat(columnIndexOrThrow17));
                }
                if (query.isNull(columnIndexOrThrow18)) {
                    quiz.choice3Percentage = null;
                } else {
                    quiz.choice3Percentage = Float.valueOf(query.getFloat(columnIndexOrThrow18));
                }
                if (query.isNull(columnIndexOrThrow19)) {
                    quiz.choice4Percentage = null;
                } else {
                    quiz.choice4Percentage = Float.valueOf(query.getFloat(columnIndexOrThrow19));
                }
                arrayList.add(quiz);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when reading throws;
            // acquire must not be used after release.
            query.close();
            acquire.release();
        }
    }
}
