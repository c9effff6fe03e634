/*
 * Shows one category's designs full-screen in a swipeable pager and lets the user save or share
 * the page on screen through a floating action menu. onCreate picks a drawable array from the
 * "type" extra and opens the pager at the index parsed from "id2". It then wires the main FAB to
 * toggleFabMenu and the two child FABs to the save and share handlers. Both handlers read the
 * current page's resource id, check the media permission for the running Android version, then
 * decode the drawable and write it as a JPEG through MediaStore. The TypedArray from onCreate is
 * shared with the adapter until onDestroy recycles it.
 */
package com.melvetra.latestmehndidesigns.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.melvetra.latestmehndidesigns.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pager.ImagePagerAdapter
import ads.AdManager
import java.io.OutputStream
import java.util.Date

class ViewPagerActivity : AppCompatActivity() {
    /**
     * Decides which way the next tap on the main FAB toggles. It is kept equal to the child FABs'
     * clickability.
     */
    private var isMenuOpen: Boolean = false

    private lateinit var menuFab: FloatingActionButton
    private lateinit var saveFab: FloatingActionButton
    private lateinit var shareFab: FloatingActionButton

    private lateinit var fabOpenAnimation: Animation
    private lateinit var fabCloseAnimation: Animation
    private lateinit var fabRotateClockAnimation: Animation
    private lateinit var fabRotateAntiClockAnimation: Animation

    private lateinit var saveTextView: TextView
    private lateinit var shareTextView: TextView

    private lateinit var viewPager: ViewPager
    private lateinit var designAdapter: ImagePagerAdapter
    /**
     * The adapter reads from this array, so it is usable only until onDestroy recycles it.
     */
    private lateinit var designArray: TypedArray

    /**
     * Each call flips the menu. When open, the labels hide, both child FABs play the close
     * animation and the main FAB rotates back; when closed, the reverse happens. The child FABs
     * are unclickable while the menu is closed, so taps on the hidden buttons do nothing.
     */
    private fun toggleFabMenu(view: View) {
        val isClickable: Boolean
        if (isMenuOpen) {

            saveTextView.visibility = View.INVISIBLE
            shareTextView.visibility = View.INVISIBLE

            shareFab.startAnimation(fabCloseAnimation)
            saveFab.startAnimation(fabCloseAnimation)
            menuFab.startAnimation(fabRotateAntiClockAnimation)

            isClickable = false
        } else {

            saveTextView.visibility = View.VISIBLE
            shareTextView.visibility = View.VISIBLE

            shareFab.startAnimation(fabOpenAnimation)
            saveFab.startAnimation(fabOpenAnimation)
            menuFab.startAnimation(fabRotateClockAnimation)

            isClickable = true
        }
        shareFab.isClickable = isClickable
        saveFab.isClickable = isClickable
        isMenuOpen = isClickable
    }

    /**
     * From Tiramisu READ_MEDIA_IMAGES is checked; below it, WRITE_EXTERNAL_STORAGE. If the
     * permission is not granted, the request dialog is shown and the method returns without
     * sharing. A later tap, once granted, performs the share.
     */
    private fun onShareClicked(view: View) {

        val resId = designAdapter.getResourceId(viewPager.currentItem)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                requestPermissions(permissions, 1)
                return
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                return
            }
        }

        shareImage(resId)
    }

    /**
     * Uses the same permission gate and request code 1 as onShareClicked, then passes the current
     * page's resource id to saveImage.
     */
    private fun onSaveClicked(view: View) {

        val resId = designAdapter.getResourceId(viewPager.currentItem)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                requestPermissions(permissions, 1)
                return
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                return
            }
        }

        saveImage(resId)
    }

    private fun saveImage(resId: Int) {

        val bitmap = BitmapFactory.decodeResource(resources, resId)

        // From Android 10 (Q) a new Pictures row is inserted, named by the current time in
        // milliseconds, and then filled through an output stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis().toString())
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING = 1 keeps the new row hidden from other apps until the JPEG is fully
                // written. It is cleared once the JPEG is in.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // insert returns null when no row could be created. In that case no stream is opened
            // and nothing is written.
            val outputStream: OutputStream? = if (imageUri != null) {
                resolver.openOutputStream(imageUri)
            } else {
                null
            }

            // use closes the stream after compress writes the bitmap as JPEG at quality 80 on the
            // 0 to 100 scale.
            outputStream?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            }

            // The same ContentValues object is reused for the update. Clearing it first means only
            // IS_PENDING = 0 is sent, and the name, type and path stay as inserted.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)

            // The success toast appears only when a row was created. A failed insert shows no
            // message.
            if (imageUri != null) {
                contentResolver.update(imageUri, contentValues, null, null)
                // Through lifecycleScope the toast is posted on the main thread, and it is dropped
                // if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(this@ViewPagerActivity, "Image is saved successfully.", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // Below Q, the bitmap goes through the single legacy insertImage call, titled with
            // Date().toString(). The returned URI string is not checked, so the toast follows
            // whatever the result.
            MediaStore.Images.Media.insertImage(
                    contentResolver,
                    bitmap,
                    Date().toString(),
                    null
            )
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(this@ViewPagerActivity, "Image is saved successfully.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Stores the image the same way saveImage does, so every share also leaves a copy in the
     * gallery. It then sends that item's URI through a chooser and shows no toast.
     */
    private fun shareImage(resId: Int) {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        val uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis().toString())
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            val outputStream: OutputStream? = if (uri != null) {
                contentResolver.openOutputStream(uri)
            } else {
                null
            }

            outputStream?.use { outstream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstream)
            }

            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)

            // A failed insert ends the share before the pending flag is cleared or any intent is
            // built.
            if (uri == null) return

            contentResolver.update(uri, contentValues, null, null)

        } else {
            // insertImage returns the new item's URI as a string, or null. Null ends the share;
            // otherwise the string is parsed with toUri.
            val pathofBmp = MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap,
                Date().toString(),
                null
            ) ?: return

            uri = pathofBmp.toUri()
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, "Share Image using"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager)

        // The mapping is by type string, not array name. For example, "beautiful" uses bindian,
        // "simple" uses simplehenna and "foot" uses feet. Any other value, including a missing
        // extra, falls through to tikki.
        designArray = when (intent.getStringExtra("type")) {
            "attractive" -> resources.obtainTypedArray(R.array.attractive)
            "beautiful" -> resources.obtainTypedArray(R.array.bindian)
            "arabic" -> resources.obtainTypedArray(R.array.arabic)
            "bridal" -> resources.obtainTypedArray(R.array.bridal)
            "diwali" -> resources.obtainTypedArray(R.array.diwali)
            "finger" -> resources.obtainTypedArray(R.array.finger)
            "simple" -> resources.obtainTypedArray(R.array.simplehenna)
            "eid" -> resources.obtainTypedArray(R.array.eid)
            "foot" -> resources.obtainTypedArray(R.array.feet)
            "full" -> resources.obtainTypedArray(R.array.fullhand)
            else -> resources.obtainTypedArray(R.array.tikki)
        }

        // id2 must be present and shaped like "Image#<n>", so "Image#4" becomes page 4. A missing
        // extra throws from !!. Text that is still non-numeric after the prefix is removed throws
        // NumberFormatException. Neither is caught in onCreate.
        val startPage =
            intent.getStringExtra("id2")!!.replace("Image#", "").toInt()

        val adaptiveContainer = findViewById<FrameLayout>(R.id.adaptive_banner_container)
        val loadingAd = findViewById<TextView>(R.id.loading_ad)
        AdManager(this).showAdaptiveBanner(
            this,
            adaptiveContainer,
            getString(R.string.banner_id),
            loadingAd
        )

        designAdapter = ImagePagerAdapter(this, designArray)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = designAdapter
        // Set after the adapter so the pager has pages to move to. ViewPager clamps an index past
        // the last page to the last one.
        viewPager.currentItem = startPage

        menuFab = findViewById(R.id.fab)
        saveFab = findViewById(R.id.fab1)
        shareFab = findViewById(R.id.fab2)

        // The same open and close Animation instances are started on both child FABs together.
        fabCloseAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fab_close)
        fabOpenAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fab_open)
        fabRotateClockAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fab_rotate_clock)
        fabRotateAntiClockAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fab_rotate_anticlock)

        saveTextView = findViewById(R.id.textview_save)
        shareTextView = findViewById(R.id.textview_share)

        // The listeners are attached last, after every lateinit field they touch has been
        // assigned.
        menuFab.setOnClickListener { toggleFabMenu(it) }

        shareFab.setOnClickListener { onShareClicked(it) }

        saveFab.setOnClickListener { onSaveClicked(it) }
    }

    /**
     * Recycling hands the TypedArray back for reuse, so the adapter must not read it after this
     * point.
     */
    override fun onDestroy() {
        designArray.recycle()
        super.onDestroy()
    }
}
