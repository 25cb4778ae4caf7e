/*
 * Hosts a code-scanning screen that is started through launch and hands its outcome back to the
 * caller as an activity result. D() wires up the views and reads the TYPE and IS_DEBUG extras, and
 * the "helmet" type switches the title and shows a hand-input button. Decoded strings arrive in
 * s(), which either forwards the first string straight to showResult or, for mb.a_2.a_3 results,
 * marks each detected code on d and waits for a tap. showResult either ends the screen with the
 * text or, in debug mode, shows it as a toast and later calls resumeScanning. Each setResult call
 * here uses RESULT_OK, so callers tell outcomes apart by the extras.
 */
package com.gardevik.glm.gqb.activity.qr_activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.gardevik.glm.mobile.app_part.R
import com.gardevik.glm.mobile.app_part.utils.UIStatusBarHelper
import org.opencv.core.Mat

/**
 * 二维码识别
 */
class QRActivityN : lb.c_2() {
    /**
     * Filled from the TYPE extra in D(), and only the value "helmet" changes the title and the
     * hand-input button.
     */
    private var scanType = ""
    /**
     * When true, showResult keeps the screen open and only toasts the text instead of returning
     * it.
     */
    private var debugMode = false


    private lateinit var resultImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var titleBackLayout: LinearLayout
    private lateinit var lightLayout: RelativeLayout
    private lateinit var handInputButton: Button

    /**
     * Sends the text under QR_SCAN_MSG with QR_SCAN_RESULT set to true, the same extras
     * handleHandInputClick sends with an empty message.
     */
    private fun finishWithMessage(message: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("QR_SCAN_RESULT", true)
        resultIntent.putExtra("QR_SCAN_MSG", message)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        @JvmStatic
        fun launch(context: Activity, isDebug: Boolean, type: String) {
            val intent = Intent(context, QRActivityN::class.java)
            intent.putExtra("IS_DEBUG", isDebug)
            intent.putExtra("TYPE", type)
            // Request code 6000 is what the caller's onActivityResult must match to pick up this
            // screen's result.
            context.startActivityForResult(intent, 6000)
            eh.a_2.a()
            kb.a_2.d(context)
        }
    }

    override fun A() = R.layout.activity_wechat_qrcode

    override fun D() {
        super.D()

        UIStatusBarHelper.setStatusBarLightMode(this)
        UIStatusBarHelper.setImmersionStatusBar(this, Color.WHITE)

        resultImage = findViewById(R.id.ivResult)
        titleText = findViewById(R.id.title_name)
        // getStringExtra gives null when TYPE is absent, and toString turns that into the text
        // "null", which falls into the non-helmet branch.
        scanType = intent.getStringExtra("TYPE").toString()
        handInputButton = findViewById(R.id.handInputBtn)
        handInputButton.setOnClickListener { view -> handleHandInputClick(view) }
        if (scanType == "helmet") {
            // 安全帽
            titleText.text = "安全帽绑定"
            handInputButton.visibility = View.VISIBLE
        } else {
            titleText.text = "二维码扫描"
            handInputButton.visibility = View.GONE
        }

        titleBackLayout = findViewById(R.id.title_layout_back)
        titleBackLayout.setOnClickListener { view -> handleBackClick(view) }
        lightLayout = findViewById(R.id.light_rl)
        lightLayout.setOnClickListener { view -> handleLightClick(view) }

        debugMode = intent.getBooleanExtra("IS_DEBUG", false)

    }

    /**
     * Ends the scan as a success with an empty QR_SCAN_MSG, so the caller gets QR_SCAN_RESULT true
     * but no code text.
     */
    private fun handleHandInputClick(view: View) {

        val resultIntent = Intent()
        resultIntent.putExtra("QR_SCAN_RESULT", true)
        resultIntent.putExtra("QR_SCAN_MSG", "")
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Sends RESULT_OK with no extras, so the caller finds no QR_SCAN_RESULT, the same as
     * onBackPressed.
     */
    private fun handleBackClick(v: View) {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun handleLightClick(v: View) {
        G()
    }

    fun showResult(result: String) {
        if (debugMode) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
            // The Handler is bound to the current thread's looper, and resumeScanning runs there
            // after 2000 ms.
            Handler().postDelayed({ this.resumeScanning() }, 2000)
        } else {
            finishWithMessage(result)
        }
    }

    /**
     * Does nothing unless d.isShowPoints is true, and resource 0 clears the result image before
     * d.showScanner runs.
     */
    private fun resumeScanning() {
        if (d.isShowPoints) {
            resultImage.setImageResource(0)
            d.showScanner()
            // This is the true counterpart of the y().f(false) call made at the start of s().
            y().f(true)
        }
    }

    /**
     * Drops the exit animation for every finish, including the ones from the click handlers and
     * back press.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 监听返回
     */
    override fun onBackPressed() {
        // Replaces the default back handling so the caller still gets RESULT_OK, with no extras.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun s(res: fb.a_2<List<String>>) {
        y().f(false)

        Log.d("QRActivityN", res.d().toString())

        // Holds one centre point per Mat in res.e(), in that order.
        val listOfCornerPointsPairs = mutableListOf<Point>()
        val width = res.c()
        val height = res.b()
        // Only mb.a_2.a_3 results carry an image and corner Mats, and any other result goes
        // straight to showResult with its first string.
        if (res is mb.a_2.a_3) {
            //区域识别 结果出来可能会有标定点
            resultImage.setImageBitmap(res.a())
            val points: List<Mat>? = res.e()
            // Each Mat holds four corners, one per row, with x in column 0 and y in column 1, and
            // [0] takes the first channel of the returned double array.
            points?.forEach {
                Log.d("QRActivityN", "point0: " + it[0, 0][0] + ", " + it[0, 1][0])
                Log.d("QRActivityN", "point1: " + it[1, 0][0] + ", " + it[1, 1][0])
                Log.d("QRActivityN", "point2: " + it[2, 0][0] + ", " + it[2, 1][0])
                Log.d("QRActivityN", "point3: " + it[3, 0][0] + ", " + it[3, 1][0])

                val first = Point(it[0, 0][0].toInt(), it[0, 1][0].toInt())
                val second = Point(it[1, 0][0].toInt(), it[1, 1][0].toInt())
                val third = Point(it[2, 0][0].toInt(), it[2, 1][0].toInt())
                val forth = Point(it[3, 0][0].toInt(), it[3, 1][0].toInt())

                // The corners are averaged with integer division, e.g.
                // (10,20),(30,20),(30,40),(10,40) gives (20,30), and that centre is passed with
                // res.c()/res.b() and d.width/d.height.
                val point = jb.d_2.a(
                    (first.x + second.x + third.x + forth.x) / 4,
                    (first.y + second.y + third.y + forth.y) / 4,
                    width,
                    height,
                    d.width,
                    d.height
                )
                listOfCornerPointsPairs.add(point)

            }


            // A tap passes res.d()[position] to showResult.
            d.setOnItemClickListener { position ->
                //点击某一个二维码的响应
                logging.Logger.i("QRActivityN", "识别码是呀：" + res.d()[position])
                showResult(res.d()[position])
            }
            d.showResultPoints(listOfCornerPointsPairs)

            // With exactly one code the result goes out at once, and with several only the tap
            // listener delivers one.
            if (res.d().size == 1) {
                //如果是单码的扫码 可以直接显示结果信息
                logging.Logger.i("QRActivityN", "识别码是：" + res.d()[0])
                showResult(res.d()[0])
            }
        } else {
            logging.Logger.i("QRActivityN", "识别码：" + res.d()[0])
            showResult(res.d()[0])
        }
    }


    /**
     * Starting other screens from here also runs without a transition animation.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(0, 0)
    }

    override fun w(): gb.a_2<List<String>> {
        return mb.a_2(true)
    }

}
