/*
 * Keeps the own photo album in step with the server through LiveShowRepository and an upload
 * service bound for the life of the view. The adapter asks for adds and deletes through the
 * Listener callbacks. An add opens the multi-image picker, its result is compressed and handed to
 * the upload service, and the service's final callback posts the uploaded paths as shows and
 * reloads the grid. Every reload goes through load, which replaces the adapter's photos with the
 * server's first MAX entries. The service binding and the repository are released in
 * onDestroyView.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.evmerix.base.base.BaseFragment
import cn.evmerix.data.data.bean.EmptyBean
import cn.evmerix.data.data.bean.video.PhotosBean
import cn.evmerix.data.data.bean.video.VideoShowBean
import cn.evmerix.data.data.bean.video.postBean.PostShowPhotoBean
import cn.evmerix.data.data.callBack.DataCallBack
import cn.evmerix.data.data.callBack.DataListCallBack
import cn.evmerix.data.data.generalProvider.LiveShowRepository
import cn.evmerix.data.data.provider.user.AccountRepository
import cn.evmerix.data.http.apiBean.ApiErrorBean
import cn.evmerix.data.http.apiBean.ListData
import cn.evmerix.freelove.R
import cn.evmerix.freelove.adapter.SelectEditMediaAdapter
import cn.evmerix.freelove.photo.PhotoPickerHelper
import cn.evmerix.freelove.toast
import cn.evmerix.libOss.oss.OssUploadBean
import cn.evmerix.libOss.oss.OssUploadType
import cn.evmerix.libOss.oss.OssUploadsService

import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing_impl.ui.BoxingActivity

/**
 * The own album: up to MAX photos with their audit state. The add tile picks images, which are
 * uploaded and then posted as shows; a tile's delete button deletes that show.
 */
class TabEditPhotoFragment : BaseFragment(), SelectEditMediaAdapter.Listener {

    companion object {
        /**
         * The album size limit, also used as the page length in load.
         */
        private const val MAX = 9
        private const val PICK_IMAGE = 0x31
        /**
         * Request code given to the upload service, so onFinal can tell this fragment's image
         * batches from any other.
         */
        private const val UPLOAD_IMAGE = 0x32
    }

    private val mLiveShowRepository = LiveShowRepository()
    /**
     * Null until the service connects and again after it disconnects; while it is null, picked
     * photos are not uploaded.
     */
    private var mOssUploadsService: OssUploadsService? = null
    private lateinit var mAdapter: SelectEditMediaAdapter

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mOssUploadsService = (service as OssUploadsService.MyBinder).service
            // The listener is set on connect, so batches started through this service report back
            // to this fragment.
            mOssUploadsService?.setListener(object : OssUploadsService.UploadListener {
                override fun onSuccess(index: Int, bean: OssUploadBean?, requestCode: Int) {
                }

                override fun onFail(index: Int, message: String?, requestCode: Int) {
                    // The toast is posted to the UI thread. With the fragment detached, activity
                    // is null and nothing shows.
                    activity?.runOnUiThread { context?.toast("上传失败") }
                }

                override fun onProgress(index: Int, percent: Float, requestCode: Int) {
                }

                override fun onFinal(beans: List<OssUploadBean>?, requestCode: Int) {
                    // A null bean list becomes empty, which postPhotos ignores. Batches with any
                    // other request code are not posted.
                    activity?.runOnUiThread { if (requestCode == UPLOAD_IMAGE) postPhotos(beans.orEmpty()) }
                }
            })
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mOssUploadsService = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = inflater.inflate(R.layout.fragment_tab_edit_photo, container, false) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        mAdapter = SelectEditMediaAdapter(context, this)
        mAdapter.setMaxLength(MAX)
        mAdapter.setAdapterType(SelectEditMediaAdapter.TYPE_IMAGE)
        recyclerView.adapter = mAdapter
        // BIND_AUTO_CREATE creates the service if it is not running. The binding is undone in
        // onDestroyView.
        context?.bindService(Intent(context, OssUploadsService::class.java), connection, Context.BIND_AUTO_CREATE)
        load()
        return recyclerView
    }

    private fun load() {
        // Asks for page 0 with MAX entries, so the grid shows at most MAX photos and each load
        // replaces the list rather than appending to it.
        mLiveShowRepository.getSelfShowPhotoList(0, MAX, object : DataListCallBack<VideoShowBean> {
            override fun onSuccess(data: ListData<VideoShowBean>?) {
                mAdapter.photos.clear()
                data?.list?.let { mAdapter.photos.addAll(it) }
                mAdapter.notifyDataSetChanged()
            }

            override fun onError(error: ApiErrorBean?) {
                context?.toast(error?.info)
            }

            override fun onComplete() {
            }
        })
    }

    override fun onAdd(num: Int) {
        // num becomes the picker's maximum selection, so the adapter decides how many more photos
        // may be picked.
        Boxing.of(BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(num))
                .withIntent(context, BoxingActivity::class.java)
                .start(this, PICK_IMAGE)
    }

    override fun onDelete(position: Int, id: Int) {
        // On failure the error is shown and load rebuilds the grid from the server's list.
        mLiveShowRepository.deleteShowPhoto(id, object : DataCallBack<EmptyBean>() {
            override fun onSuccess(data: EmptyBean?) {
            }

            override fun onError(error: ApiErrorBean?) {
                context?.toast(error?.info)
                load()
            }

            override fun onComplete() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the request code is checked. The result is used only for PICK_IMAGE with
        // RESULT_OK and at least one picked item.
        val medias = Boxing.getResult(data)
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && medias != null && medias.isNotEmpty()) {
            val paths = PhotoPickerHelper.getCompressImg(context, medias)
            // Uploads under the own profile id with UPLOAD_IMAGE as request code. If no service is
            // bound yet, the user is asked to try later and the picks are dropped.
            mOssUploadsService?.startUpload(AccountRepository.getUserProfiles().id.toString(), paths, OssUploadType.IMAGE, UPLOAD_IMAGE)
                    ?: context?.toast("上传服务未就绪，请稍后再试")
        }
    }

    private fun postPhotos(beans: List<OssUploadBean>) {
        // An empty batch posts nothing.
        if (beans.isEmpty()) return
        val post = PostShowPhotoBean()
        // All uploaded paths go out in one post, one PhotosBean per file, in the order the beans
        // arrived.
        post.setPhotos(beans.map { PhotosBean().apply { setPhoto(it.ossPath) } })
        mLiveShowRepository.postShowPhotos(post, object : DataCallBack<EmptyBean>() {
            override fun onSuccess(data: EmptyBean?) {
                // Reloads so the new photos appear with their server state.
                load()
            }

            override fun onError(error: ApiErrorBean?) {
                context?.toast(error?.info)
            }

            override fun onComplete() {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbound here to match the bind in onCreateView, so each new view binds afresh.
        context?.unbindService(connection)
        mLiveShowRepository.onDestroy()
    }
}
