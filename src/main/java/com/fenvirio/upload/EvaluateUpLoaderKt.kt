/*
 * Resolves a Uri to a local file path for uploading. A file: Uri returns its own path. Otherwise
 * the MediaStore DATA column is queried and used if it names an existing file. Failing that, the
 * content is copied into the external cache directory, or the internal one, under a timestamped
 * name. An empty string means every route failed.
 */
@file:JvmName("EvaluateUpLoaderKt")

package com.fenvirio.upload

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun getUriLocalPath(context: Context, uri: Uri): String {
    // A file: Uri with a null path yields the empty string.
    if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path ?: ""
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    var cursor: Cursor? = null
    try {
        // Providers may reject the DATA column or the query itself; the error is ignored and the
        // copy fallback below is used.
        cursor = context.contentResolver.query(uri, projection, null, null, null)
    } catch (e: Exception) {}
    cursor?.use {
        if (it.moveToFirst()) {
            val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex != -1) {
                val path = it.getString(columnIndex)
                // DATA can be empty or point to a file that no longer exists, so the path is only
                // returned after checking it.
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    return path
                }
            }
        }
    }

    return try {
        copyUriToExternalFilesDir(context, uri)
    } catch (e: Exception) {
        // Any failure while copying, including from getFileName's query, is reduced to the empty
        // string.
        e.printStackTrace()
        ""
    }
}


@Throws(IOException::class)
private fun copyUriToExternalFilesDir(context: Context, uri: Uri): String {
    val contentResolver = context.contentResolver
    val fileName = getFileName(context, uri) // 获取文件名的辅助方法
    val dir = context.externalCacheDir ?: context.cacheDir
    // Produces names like upload_<millis>_photo.jpg, where File(fileName).name drops any directory
    // parts of the display name.
    val file = File(dir, "upload_${System.currentTimeMillis()}_${File(fileName).name}")
    // Rejects names whose canonical path resolves outside dir, such as ones made only of "..".
    if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
        throw IOException("Invalid file name: $fileName")
    }

    contentResolver.openInputStream(uri)?.use { inputStream ->
        FileOutputStream(file).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }

    return file.absolutePath
}

// 获取文件名（处理 Uri 中没有直接提供文件名的情况）
private fun getFileName(context: Context, uri: Uri): String {
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    val nameIndex = cursor?.use {
        val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (it.moveToFirst() && columnIndex != -1) {
            it.getString(columnIndex)
        } else {
            ""
        }
    } ?: ""

    return if (nameIndex.isEmpty()) {
        // 如果无法从查询中获取文件名，则尝试从 Uri 的路径加载
        val path = uri.path
        // Falls back to the last path segment, e.g. /external/images/media/42 gives 42, or to
        // temp_file when the Uri has no path.
        path?.substring(path.lastIndexOf('/') + 1) ?: "temp_file"
    } else {
        nameIndex
    }
}
