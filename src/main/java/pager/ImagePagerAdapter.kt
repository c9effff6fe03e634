/*
 * Supplies ViewPager pages, one per entry of a TypedArray of drawable resources, each page
 * inflated from pager_item with its image set. The inflated view itself serves as the page key, so
 * isViewFromObject compares it directly and destroyItem removes it from the container.
 */
package pager

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.melvetra.latestmehndidesigns.R

class ImagePagerAdapter(context: Context, private val images: TypedArray) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return images.length()
    }

    /**
     * Gives -1 when the entry at position is not a resource reference.
     */
    fun getResourceId(position: Int): Int {
        return images.getResourceId(position, -1)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(R.layout.pager_item, container, false)
        val imageView = imageLayout.findViewById<ImageView>(R.id.item_image)
        imageView.setImageResource(images.getResourceId(position, -1))
        // Inserted at index 0 because the pager arranges page positions itself.
        container.addView(imageLayout, 0)
        return imageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
