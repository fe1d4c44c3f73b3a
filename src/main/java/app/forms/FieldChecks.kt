package app.forms

/** Checks on the text fields of a form. */
object FieldChecks {
    /** True when every field holds some text. */
    fun validateFields(vararg fields: String): Boolean = fields.all { it.isNotEmpty() }
}
