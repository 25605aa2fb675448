/*
 * Builds its screen in code rather than from a layout. One HowToTableAdapter serves two roles: it
 * reads every stored response once in onCreate to fill the list, and it serves each tap callback,
 * which queries legends by the tapped response's ids.
 */
package com.brirelor

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.brirelor.adapters.main.howto.response.HowToResponseAdapter
import com.brirelor.controls.db.main.HowToTableAdapter

/** Lists the how-to responses stored in main.db; a tap shows the response, or its legends from the icon. */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val howToTableAdapter = HowToTableAdapter(this)
        // The callback's flag picks the toast text. When it is set, the legends of the tapped
        // (question, response) pair are joined one per line, so legends "A" and "B" give "A\nB".
        // Otherwise the toast shows the response's own text.
        val responseAdapter = HowToResponseAdapter { response, showLegend ->
            val text = if (showLegend) howToTableAdapter.getResponseLegends(response.howToQuestionId, response.howToResponseId).joinToString("\n")
                else response.howToResponseText
            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        }
        // The query runs synchronously here, and its result is handed to the adapter before the
        // adapter is attached to the list.
        responseAdapter.setData(howToTableAdapter.getResponses())
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = responseAdapter
        // The bare RecyclerView becomes the content view's only child.
        setContentView(recyclerView)
    }
}
