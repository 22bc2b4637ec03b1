/*
 * PluginOptions is a string-keyed map of optional values plus an id, read from and written to a
 * semicolon-separated text form in which a backslash escapes the next character. The private
 * constructor does all parsing, and the two public string constructors choose whether the first
 * bare entry becomes the id. toString(omitId) writes the text form, using append to escape keys,
 * values and the id. equals and hashCode combine the map contents with id.
 */
package com.ixrovio.nb.plugin

import java.util.Objects
import java.util.StringTokenizer

class PluginOptions : HashMap<String, String?> {
    var id: String = ""

    override val size: Int
        get() {
            return super.size
        }
    override val entries: MutableSet<MutableMap.MutableEntry<String, String?>>
        get() {
            return super.entries
        }
    override val keys: MutableSet<String>
        get() {
            return super.keys
        }
    override val values: MutableCollection<String?>
        get() {
            return super.values
        }

    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: String?): Boolean {
        return super.containsValue(value)
    }

    override fun remove(key: String, value: String?): Boolean {
        return super.remove(key, value)
    }

    constructor()

    // Parses "id;key=value;flag" with '\' escaping the next character.
    // The first entry without '=' becomes the id when idFirst is set.
    private constructor(options: String?, idFirst: Boolean) : this() {
        // Null or empty input leaves an empty map and keeps id as "".
        if (options.isNullOrEmpty()) {
            return
        }
        if (options.any { c -> Character.isISOControl(c) }) {
            throw IllegalStateException("No control characters allowed.")
        }
        // The delimiters come back as tokens, and the extra trailing ';' ensures the last key or
        // flag is stored by the ';' branch.
        val tokenizer = StringTokenizer("$options;", "\\=;", true)
        val token = StringBuilder()

        var keyName: String? = null
        var id = idFirst

        while (tokenizer.hasMoreTokens()) {
            val tk = tokenizer.nextToken()
            // After a backslash, the next token is copied literally, even if it is a delimiter.
            when (tk) {
                "\\" -> token.append(tokenizer.nextToken())
                "=" -> {
                    // Only the first '=' splits key from value, so "k=a=b" maps k to "a=b".
                    if (keyName == null) {
                        keyName = token.toString()
                        token.setLength(0)
                    } else {
                        token.append(tk)
                    }
                }
                ";" -> {
                    if (keyName != null) {
                        put(keyName, token.toString())
                        keyName = null
                    } else if (token.isNotEmpty()) {
                        if (id) {
                            this.id = token.toString()
                        } else {
                            put(token.toString(), null)
                        }
                    }
                    token.setLength(0)
                    // Only the first segment can become the id: "myid;k=v;f" gives id "myid", k to
                    // "v" and f to null.
                    id = false
                }
                else -> token.append(tk)
            }
        }
    }

    constructor(options: String?) : this(options, true)
    /**
     * The options are parsed with no id slot, so a bare first entry becomes a null-valued key, and
     * then the given id is set.
     */
    constructor(id: String, options: String?) : this(options, false) {
        this.id = id
    }

    // Appends t, escaping '\', '=' and ';' with a backslash.
    private fun append(s: StringBuilder, t: String) {
        t.forEach { c ->
            val escaped = when (c) {
                '\\'->true
                '='->true
                ';'->true
                else->false
            }
            if (escaped) {
                s.append('\\').append(c)
            } else {
                s.append(c)
            }
        }
    }

    /**
     * When the id is included but empty, the result is "" whatever the entries are. A ';' is added
     * only once something has been written.
     */
    fun toString(omitId: Boolean): String {
        val s = StringBuilder()
        if (!omitId) {
            if (id.isEmpty()) {
                return ""
            }
            append(s, id)
        }
        for ((key, value) in entries) {
            if (s.isNotEmpty()) {
                s.append(';')
            }
            append(s,key)
            // A null value is written as a bare key, which the parser reads back as a null-valued
            // key.
            if (value != null) {
                s.append('=')
                append(s,value)
            }
        }
        return s.toString()
    }

    override fun toString(): String {
        return toString(true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class must match exactly, so an instance of a subclass is never equal.
        if (other?.javaClass != PluginOptions::class.java || !super.equals(other)) {
            return false
        }
        return id == (other as PluginOptions).id
    }

    override fun hashCode(): Int {
        // The hash combines the map hash and the id, matching what equals compares.
        return Objects.hash(super.hashCode(), id)
    }
}
