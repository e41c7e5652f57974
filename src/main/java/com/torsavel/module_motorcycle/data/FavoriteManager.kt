/*
 * Stores favourite questions for two subjects as a Gson JSON array in MMKV, one key per subject.
 * Every operation reads and parses the whole list, and every change writes the whole list back.
 */
package com.torsavel.module_motorcycle.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.torsavel.module_motorcycle.entity.QuestionItem

object FavoriteManager {

    private const val KEY_FAVORITES_SUBJECT_1 = "favorites_subject_1"
    private const val KEY_FAVORITES_SUBJECT_4 = "favorites_subject_4"
    private val gson = Gson()

    /**
     * Only "1" selects the subject-1 list; any other string, not just "4", shares the subject-4
     * list.
     */
    private fun getKey(subject: String): String {
        return if (subject == "1") KEY_FAVORITES_SUBJECT_1 else KEY_FAVORITES_SUBJECT_4
    }

    /**
     * Duplicates are judged by question text alone, not by the whole item; a question already
     * present leaves storage untouched.
     */
    fun addFavorite(subject: String, question: QuestionItem) {
        val currentList = getFavorites(subject).toMutableList()
        // 检查是否已收藏
        if (!currentList.any { it.question == question.question }) {
            currentList.add(question)
            saveFavorites(subject, currentList)
        }
    }

    /**
     * Removes every item with the same question text, and saves even when nothing matched.
     */
    fun removeFavorite(subject: String, question: QuestionItem) {
        val currentList = getFavorites(subject).toMutableList()
        currentList.removeAll { it.question == question.question }
        saveFavorites(subject, currentList)
    }

    fun getFavorites(subject: String): List<QuestionItem> {
        val key = getKey(subject)
        val json = MMKVUtils.get(key, "")!!
        // An empty stored string returns an empty list without parsing; JSON that fails to parse
        // is logged and also yields an empty list.
        if (json.isEmpty()) {
            return emptyList()
        }
        return try {
            val type = object : TypeToken<List<QuestionItem>>() {}.type
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun saveFavorites(subject: String, questions: List<QuestionItem>) {
        val key = getKey(subject)
        MMKVUtils.save(key, gson.toJson(questions))
    }

    fun clearFavorites(subject: String) {
        val key = getKey(subject)
        // Removing the key sends later reads down the empty-string path.
        MMKVUtils.remove(key)
    }

    // Helper to get count of favorites
    fun getFavoriteCount(subject: String): Int {
        return getFavorites(subject).size
    }

    fun isFavorite(subject: String, question: QuestionItem): Boolean {
        return getFavorites(subject).any { it.question == question.question }
    }
}
