/*
 * Gives BaseMultiUpLoader an upload proxy that sends one local file per call as a multipart image
 * part. Each onUploadImpl call starts its own thread, builds the part map, runs the request
 * synchronously through HttpUtil's image API, and then reports on that background thread. It
 * reports either notifyUploadSuccess with the server's filename or notifyUploadError with a fixed
 * failure string.
 */
package com.fenvirio.upload

import androidx.appcompat.app.AppCompatActivity

import com.valvoro.R
import com.valvoro.network.HttpUtil

import java.io.File
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class EvaluateUpLoader(context: AppCompatActivity, callback: Callback) : BaseMultiUpLoader(context, callback) {


    override fun implUploadProxy(): UploadProxy {
        return object : UploadProxy() {

            override fun onUploadImpl(path: String) {
                val proxy = this
                Thread {
                    val requestBody = getRequestBody(path)
                    val response = try {
                        HttpUtil.getInstance().getApiImage().uploadImages(requestBody).execute()
                    } catch (e: Exception) {
                        // Any exception, such as a network failure, becomes null, so it takes the
                        // same error path as a non-200 reply.
                        null
                    }
                    // Success needs both HTTP 200 and a body whose code is 0. A null body, any
                    // other code or any other status all give the same message.
                    if (response != null && response.code() == 200) {
                        val baseRet = response.body()
                        if (baseRet != null && baseRet.code == 0) {
                            val filename = baseRet.filename
                            notifyUploadSuccess(proxy.get(), filename)
                        } else {
                            val err = context.getString(R.string.text_upload_failure)
                            notifyUploadError(err)
                        }
                    } else {
                        val err = context.getString(R.string.text_upload_failure)
                        notifyUploadError(err)
                    }
                }.start()
            }
        }
    }

    private fun getRequestBody(path: String): Map<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        // The file is not read here; OkHttp streams its bytes when the request is written, so a
        // missing file only shows up during execute().
        val file = File(path)
        // 创建 RequestBody
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // 将文件名添加到请求字段中
        val cdKey = "image\"; filename=\"${file.name}"
        // The key carries its own quotes, so inside name="..." it yields name="image";
        // filename="photo.jpg".
        map.put(cdKey, requestBody)
        return map
    }
}
