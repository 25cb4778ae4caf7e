/*
 * Scans for codes and either returns a single decoded string to the caller or, for mb.a_2.a_3
 * results, shows all decoded strings with their outlines in a dialog. s() calls y().f(false) on
 * each result. The dialog's rescan button calls eb.a_2.INSTANCE.c() and then y().f(true), while
 * its close button calls the same c() and finishes.
 */
package com.gardevik.glm.gqb.activity.qr_activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Path
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.gardevik.glm.mobile.app_part.R
import eb.b_2
import fb.k_2
import org.opencv.core.Mat

class QRActivityNMulti : lb.c_2() {

    override fun w(): gb.a_2<List<String>> {
        return mb.a_2(true)
    }

    @SuppressLint("LongLogTag")
    override fun s(res: fb.a_2<List<String>>) {

        y().f(false)

        Log.d("WeChatMultiQRCodeActivity", res.d().toString())

        if (res is mb.a_2.a_3) {
            //区域识别 结果出来可能会有标定点
            var builder = StringBuilder()
            // The text and outlines are only produced inside the lambda, which is never handed
            // over when res.a() is null; bitmap is then null and the dialog text empty.
            var bitmap = res.a()?.let {
                q5.a_2.a(it) { canvas, paint ->
                    res.d().forEachIndexed { index, s ->
                        builder.append("[$index] ").append(s).append("\n")
                    }

                    val points: List<Mat>? = res.e()
                    points?.forEach {
                        Log.d("WeChatMultiQRCodeActivity", "point0: " + it[0, 0][0] + ", " + it[0, 1][0])
                        Log.d("WeChatMultiQRCodeActivity", "point1: " + it[1, 0][0] + ", " + it[1, 1][0])
                        Log.d("WeChatMultiQRCodeActivity", "point2: " + it[2, 0][0] + ", " + it[2, 1][0])
                        Log.d("WeChatMultiQRCodeActivity", "point3: " + it[3, 0][0] + ", " + it[3, 1][0])

                        // The last lineTo returns to corner 0, so the path is a closed four-sided
                        // outline of one code.
                        val path = Path().apply {
                            moveTo(it[0, 0][0].toFloat(), it[0, 1][0].toFloat())
                            lineTo(it[1, 0][0].toFloat(), it[1, 1][0].toFloat())
                            lineTo(it[2, 0][0].toFloat(), it[2, 1][0].toFloat())
                            lineTo(it[3, 0][0].toFloat(), it[3, 1][0].toFloat())
                            lineTo(it[0, 0][0].toFloat(), it[0, 1][0].toFloat())
                        }
                        canvas.drawPath(path, paint)
                    }
                }
            }

            val dialog = b_2(this, R.layout.barcode_result_dialog)
            dialog.e(builder)

            dialog.g { view: View -> this.handleRescanClick(view) }
            dialog.f { view: View -> this.handleCloseClick(view) }
            val ivDialogContent = dialog.l(R.id.ivDialogContent) as ImageView
            ivDialogContent.setImageBitmap(bitmap)
            eb.a_2.INSTANCE.h(dialog, false)


        } else {
            // Returns only the first string, under the key k_2.b rather than the QR_SCAN_MSG used
            // by QRActivityN.
            val result = res.d()[0]
            val intent = Intent()
            intent.putExtra(k_2.b, result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun handleRescanClick(v: View) {
        eb.a_2.INSTANCE.c()
        y().f(true)
    }

    /**
     * This class sets no result on this path, so the caller gets the activity's default result.
     */
    private fun handleCloseClick(v: View) {
        eb.a_2.INSTANCE.c()
        finish()
    }


}
