package com.sydalin.garrotec.ui.features.practice

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow

/**
 * Shows the module that the checklist hands on: its name ("WEEKNAME", or "moduleName" from the
 * close button), the user's level ("Level") and the lesson of the row it opened ("SelectedDataItem").
 */
class ModuleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module)
        val row = intent.getSerializableExtra("SelectedDataItem") as ModuleDataRow?
        findViewById<TextView>(R.id.tvModuleName)!!.text =
            intent.getStringExtra("WEEKNAME") ?: intent.getStringExtra("moduleName") ?: ""
        findViewById<TextView>(R.id.tvDescription)!!.text =
            intent.getStringExtra("Level")?.let { getString(R.string.module_level, it) } ?: ""
        findViewById<TextView>(R.id.tvLessonName)!!.text = row?.lesson?.title ?: ""
    }
}
