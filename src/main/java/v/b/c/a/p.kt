package v.b.c.a

object p {
    /**
     * Whether the text is null or empty.
     */
    @JvmStatic
    fun b(text: String?): Boolean = text.isNullOrEmpty()
}
