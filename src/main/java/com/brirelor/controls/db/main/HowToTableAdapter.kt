/*
 * Opens main.db at schema version 1 and creates both tables the first time the file is opened.
 * Queries then go through readableDatabase: the full response list in a fixed order, the legend
 * texts of one (question, response) pair, and a boolean check built on that lookup.
 */
package com.brirelor.controls.db.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.brirelor.objects.howto.HowToResponse

/**
 * The how-to tables of the app's database main.db: each question's responses, and the legends some
 * (question, response) pairs have.
 */
class HowToTableAdapter(context: Context) : SQLiteOpenHelper(context, "main.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The tables declare no primary key, so nothing here stops the same ids from being stored
        // twice.
        db.execSQL("CREATE TABLE HowToResponse (howToQuestionId INTEGER, howToResponseId INTEGER, howToResponseText TEXT)")
        db.execSQL("CREATE TABLE HowToResponseLegend (howToQuestionId INTEGER, howToResponseId INTEGER, howToLegendText TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Rows come back sorted by question and then by response, for example (1,1), (1,2), (2,1). The
     * sequence ends at the first failed moveToNext, and use closes the cursor once toList has read
     * every row.
     */
    fun getResponses(): List<HowToResponse> =
        readableDatabase.rawQuery("SELECT howToQuestionId, howToResponseId, howToResponseText FROM HowToResponse ORDER BY howToQuestionId, howToResponseId", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) HowToResponse(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)) else null }.toList()
        }

    /**
     * The ids are bound as text to the two placeholders. A pair with no legend rows gives an empty
     * list.
     */
    fun getResponseLegends(howToQuestionId: Int, howToResponseId: Int): List<String> =
        readableDatabase.rawQuery("SELECT howToLegendText FROM HowToResponseLegend WHERE howToQuestionId = ? AND howToResponseId = ?", arrayOf(howToQuestionId.toString(), howToResponseId.toString())).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    /**
     * True when at least one legend exists; all matching texts are read just to test for
     * emptiness.
     */
    fun checkResponseLegends(howToQuestionId: Int, howToResponseId: Int): Boolean =
        getResponseLegends(howToQuestionId, howToResponseId).isNotEmpty()
}
