package app.network

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.module.GlideModule
import java.io.InputStream

/**
 * Glide's image loads under the same setting as the app's OkHttp clients ([BackendOverride]): a URL image (a
 * banner's, a popup's) is fetched from the setting's server while it is set, else from where the code names.
 * Glide finds this module through the manifest's meta-data (the app has no generated Glide module).
 */
class BackendOverrideGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) = Unit

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> =
                Loader(HttpGlideUrlLoader())

            override fun teardown() = Unit
        })
    }

    private class Loader(private val http: HttpGlideUrlLoader) : ModelLoader<GlideUrl, InputStream> {
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
            val url = model.toStringUrl()
            val target = BackendOverride.endpoint(url)
            return http.buildLoadData(if (target == url) model else GlideUrl(target, Headers { model.headers }), width, height, options)
        }

        override fun handles(model: GlideUrl): Boolean = true
    }
}
