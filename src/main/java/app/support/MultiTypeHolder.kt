/*
 * Bundles unrelated jobs into one class: each constructor stores an integer kind and fills the
 * primary and secondary slots with the collaborators one group of methods needs. The groups are a
 * size-bounded memory cache that passes oversized entries to a LiveChannel, network callback
 * forwarding, response decoding, a sorted layout node set, lazy extractor creation, codec creation
 * and work tag queries. Every method casts the slots to the types its own constructor stored.
 * Calling it on a holder built by another constructor therefore fails with ClassCastException.
 * Apart from kind 10, toString does not depend on kind.
 */
package app.support

import app.channel.CallbackTask
import app.channel.LiveChannel

import app.http.ResponseBody

import app.category.TableInsertAdapter

import app.core.LruCache

import app.image.ImageLoader

import android.content.Context
import android.database.Cursor
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.os.Trace
import android.view.Surface

import androidx.work.impl.WorkDatabase_Impl

import app.bits.BitArrayReader
import app.bits.ByteArrayReader

import app.codec.BufferEnqueuer
import app.codec.CodecAdapterFactory
import app.codec.CodecInfo
import app.codec.ThreadSupplier

import app.config.CodecConfig

import app.convert.Painters

import app.drawing.Painter

import app.errors.Preconditions

import app.extractor.ExtensionLoader
import app.extractor.Extractor

import app.graphics.Image

import app.lazy.LazyFactory

import app.memory.CacheEntry
import app.memory.CacheKey
import app.memory.CacheValue
import app.memory.MemoryStore

import app.net.Call
import app.net.Callback
import app.net.Converter
import app.net.ExecutorCall
import app.net.Response

import app.painter.ImagePainter
import app.painter.LoadingState

import app.stream.StreamOutput
import app.stream.StreamParser

import app.target.ImageCallback

import app.threading.SafetyMode

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

import app.media.Movie

import kotlinx.serialization.KSerializer

import app.serial.ArrayInterpolator

import app.common.AsyncCodecAdapter
import app.common.ComposeUiNodeFactory
import app.common.LayoutNode
import app.common.NodeComparator
import app.common.NodeSet

import app.collect.ElementCollection
import app.collect.ImmutableLists

import app.json.Json

import app.database.RoomSqlQuery
import app.database.TransactionDatabase

class MultiTypeHolder : MemoryStore, Converter, Callback, CodecAdapterFactory, ImageCallback {
    /**
     * Only read by toString, where kind 10 is the only value that changes the result.
     */
    val kind: Int
    var secondary: Any? = null
    /**
     * Set once by every constructor; secondary stays mutable but is also only assigned during
     * construction here.
     */
    val primary: Any?

    constructor(parser: StreamParser, output: StreamOutput) : super() {
        kind = 4
        primary = parser
        secondary = output
        BitArrayReader(ByteArrayReader())
    }

    /**
     * Kind 2: backs the MemoryStore methods, with the LruCache in secondary and the overflow
     * LiveChannel in primary.
     */
    constructor(maxSize: Long, weakCache: LiveChannel) : super() {
        kind = 2
        primary = weakCache
        val cache = LruCache()
        cache.owner = this
        cache.maxSize = maxSize
        // Access order (the true flag) makes every get move its key to the tail, so the least
        // recently used entries sit at the head of the map.
        cache.map = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        // A non-positive limit aborts construction. For example, maxSize 0 throws before the cache
        // is stored in secondary.
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        } else {
            secondary = cache
        }
    }

    constructor(context: Context) : super() {
        kind = 7
        primary = context
    }

    /**
     * Kind 11: createCodec uses the supplier at index 0 (primary) for the adapter's callback
     * thread and index 1 (secondary) for the BufferEnqueuer.
     */
    constructor(trackType: Int) : super() {
        kind = 11
        primary = ThreadSupplier(trackType, 0)
        secondary = ThreadSupplier(trackType, 1)
    }

    constructor(loader: ExtensionLoader) : super() {
        kind = 6
        primary = loader
        // Starts false and becomes true once the extension class is found to be missing.
        // createExtractor checks it before each load attempt.
        secondary = AtomicBoolean(false)
    }

    constructor(source: ElementCollection, o: IntArray) : super() {
        kind = 5
        // The collection is copied, so later changes to source do not affect this holder.
        primary = ImmutableLists.copyOf(source)
        secondary = o
    }

    constructor(primary: Any?, kind: Int, secondary: Any?) : super() {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, secondary: Any?, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 0: getTags reads the database from primary. The insert adapter in secondary is not used
     * by this class.
     */
    constructor(db: WorkDatabase_Impl) : super() {
        kind = 0
        primary = db
        val queryFactory = TableInsertAdapter(db, 14)
        secondary = queryFactory
        TagInsertAdapter(db, 8)
    }

    /**
     * Kind 10: addNode and removeNode work on the NodeSet, whose order comes from
     * NodeComparator(1). toString prints that set.
     */
    constructor() : super() {
        kind = 10
        primary = LazyFactory.create(SafetyMode.NONE, ComposeUiNodeFactory.INSTANCE)
        secondary = NodeSet(NodeComparator(1))
    }

    /**
     * Does not call the primary Callback directly. It posts a CallbackTask on the executor of the
     * ExecutorCall in secondary, tagged 7 here and 6 in onSuccess.
     */
    override fun onFailure(call: Call?, e: Throwable?) {
        (secondary as ExecutorCall).callbackExecutor.execute(
            CallbackTask(this, primary as Callback, e, 7)
        )
    }

    /**
     * A hit also refreshes the key's recency in the access-ordered map. A miss, including a null
     * key that was never stored, returns null rather than throwing.
     */
    override fun lookup(key: CacheKey?): CacheValue? {
        val cacheValue = ((secondary as LruCache).map as LinkedHashMap<Any?, Any?>).get(key) as CacheEntry?
        var value: CacheValue? = null
        if (cacheValue != null) {
            value = CacheValue(
                cacheValue.image,
                cacheValue.extras
            )
        }
        return value
    }

    /**
     * Entries that fit are inserted and counted, a replaced value's size is subtracted, and the
     * cache is then trimmed back to maxSize. For example, with maxSize 100 and 90 in use, a new
     * 30-byte entry raises the total to 120 before trimToSize runs.
     */
    override fun putEntry(key: CacheKey?, p1: Image?, p2: Map<String, Any>?, size: Long) {
        val cache = secondary as LruCache
        val maxSize = cache.maxSize
        val map = cache.map as LinkedHashMap<Any?, Any?>
        if (size <= maxSize) {
            val d = CacheEntry(
                p1, p2, size
            )
            val prev = map.put(key, d)
            // Read before the new size is added, so currentSize becomes the old total plus the new
            // entry's size.
            val currentSize = cache.size()
            cache.currentSize = cache.sizeOf(key, d) + currentSize
            if (prev != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, prev)
                // Passing the new entry tells the listener this was a replacement rather than an
                // eviction.
                cache.entryRemoved(key, prev, d)
            }
            cache.trimToSize(cache.maxSize)
        } else {
            // An oversized value also evicts any stale smaller value under the same key, so lookup
            // cannot return an outdated image.
            val prev = map.remove(key)
            if (prev != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, prev)
                cache.entryRemoved(key, prev, null as CacheEntry?)
            }

            // Entries larger than the whole cache go to the weak cache instead.
            val liveCache = primary as LiveChannel
            liveCache.put(key, p1, p2, size)
        }
    }

    override fun trimTo(size: Long) {
        val cache = secondary as LruCache
        // Only shrinks to the given target and does not change maxSize, so later puts can grow the
        // cache back to maxSize.
        cache.trimToSize(size);
    }

    override fun currentSize(): Long {
        val cache = secondary as LruCache
        return cache.size()
    }

    override fun clear() {
        val cache = secondary as LruCache
        // A target of -1 is below any total a cache can hold, which asks trimToSize to evict every
        // entry.
        cache.trimToSize(-1L);
    }

    /**
     * Returns true only when the key was present. Its size is subtracted and the listener gets
     * null as the replacement.
     */
    override fun removeEntry(key: CacheKey): Boolean {
        val cache = secondary as LruCache
        val map = cache.map as LinkedHashMap<Any?, Any?>

        val value = map.remove(key)
        if(value != null) {
            cache.currentSize = cache.size() - cache.sizeOf(key, value)
            cache.entryRemoved(key, value, null as CacheEntry?)
        }

        return value != null
    }

    override fun onResult(image: Image?) {
        val painter = secondary as ImagePainter;

        // A null image still updates the painter, with a LoadingState holding no painter.
        val jobResult: Painter? = if (image == null) {
            null
        } else {
            // Conversion uses the loader's context and the target painter's filter quality.
            Painters.fromImage(image, (primary as ImageLoader).context, painter.filterQuality)
        }
        ImagePainter.updateState(painter, LoadingState(jobResult))
    }

    override fun onSuccess(call: Call?, r: Response?) {
        (secondary as ExecutorCall).callbackExecutor.execute(
            CallbackTask(this, primary as Callback, r, 6)
        )
    }

    /**
     * Reads the whole body into one string before decoding, so the serializer in primary sees the
     * complete text through the Json format held by the ArrayInterpolator.
     */
    override fun decodeValue(value: Any?): Any? {
        val body = value as ResponseBody
        val arrayInterpolator = secondary as ArrayInterpolator
        val serializer = primary as KSerializer<*>

        val source = body.string()
        return (arrayInterpolator.format as Json).decode(source, serializer)
    }


    /**
     * Only attached nodes may enter the sorted set. An unattached node fails before the set is
     * touched.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached()) {
            Preconditions.throwIllegalState("DepthSortedSet.add called on an unattached node");
            throw NullPointerException();
        }

        (secondary as NodeSet).add(node);
    }

    /**
     * The constructor is looked up again on each call until a lookup reports the class missing.
     * The arguments in os go straight to the extension's constructor.
     */
    fun createExtractor(vararg os: Any?): Extractor? {
        val hasExtRun: AtomicBoolean = secondary as AtomicBoolean;
        var constructor: Constructor<out Extractor?>?;

        // A missing extension class is remembered so that loading is not tried again.
        synchronized(hasExtRun) {
            constructor = if((secondary as AtomicBoolean).get()) {
                null
            } else {
                try {
                    (primary as ExtensionLoader).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Errors other than a missing class are not remembered, so a later call tries
                    // the lookup again.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }

        // Null means the extension is unavailable now or was found missing earlier. Callers get
        // null rather than an exception.
        if(constructor == null) {
            return null;
        }

        try {
            return constructor!!.newInstance(*os)
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Returns whether the node was in the set. Like addNode, it requires an attached node.
     */
    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            Preconditions.throwIllegalState("DepthSortedSet.remove called on an unattached node");
            throw NullPointerException();
        }

        val boolean = (secondary as NodeSet).remove(node);
        return boolean
    }

    @Throws(IOException::class)
    override fun createCodec(config: CodecConfig): AsyncCodecAdapter {
        val type = (config.codecInfo as CodecInfo).name
        var codec: MediaCodec? = null
        var mediaCodecAdapter: AsyncCodecAdapter? = null
        try {
            // The traced section covers only creating the codec and building the adapter, not
            // configuring it.
            Trace.beginSection("createCodec:" + type)
            codec = MediaCodec.createByCodecName(type)
            // Input buffers are queued on the secondary supplier's thread, while the adapter gets
            // the primary supplier's thread.
            val handlerWrapper = BufferEnqueuer(codec, (secondary as ThreadSupplier).get() as HandlerThread)

            mediaCodecAdapter = AsyncCodecAdapter(
                codec,
                (primary as ThreadSupplier).get() as HandlerThread,
                handlerWrapper,
                config.loudnessController as LoudnessController?
            );
            Trace.endSection()
            val surface = config.surface as Surface?
            // Flag 8 configures the codec without an output surface.
            val flags = if (surface == null && (config.codecInfo as CodecInfo).detachedSurfaceSupported && Movie.sdkInt >= 35) 8 else 0
            AsyncCodecAdapter.initialize(
                mediaCodecAdapter,
                config.mediaFormat as MediaFormat?,
                surface,
                config.crypto as MediaCrypto?,
                flags
            )
            return mediaCodecAdapter
        } catch (e: Exception) {
            // If creation failed before the adapter existed, the raw codec is released. Once the
            // adapter exists it owns the codec and releases it. The original exception is always
            // rethrown.
            if (mediaCodecAdapter == null) {
                if (codec != null) {
                    codec.release()
                }
            } else {
                mediaCodecAdapter.release()
            }
            throw e
        }
    }

    override fun toString(): String {
        // Every branch except kind 10 returns the default Object string.
        when (kind) {
            0 -> {
                return super.toString()
            }

            4 -> {
                return super.toString()
            }

            2 -> {
                return super.toString()
            }

            7 -> {
                return super.toString()
            }

            11 -> {
                return super.toString()
            }

            6 -> {
                return super.toString()
            }

            5 -> {
                return super.toString()
            }

            10 -> {
                val tail = secondary as NodeSet
                return tail.toString()
            }
        }
        return super.toString()
    }

    /**
     * Returns the distinct tags stored for one work spec id. An unknown id gives an empty list.
     */
    fun getTags(s: String): ArrayList<String> {
        val room: TransactionDatabase
        val cursor: Cursor

        val stmtAcquire = RoomSqlQuery.acquire(
            1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        )

        stmtAcquire.bindString(1, s);

        room = primary as WorkDatabase_Impl;
        // Checked before the query runs, so a call from inside a suspending transaction fails
        // before any cursor is opened.
        room.assertNotSuspendingTransaction();
        cursor = CursorQueries.query(room, stmtAcquire);

        return try {
            // The list is sized to the row count, and column 0 is the single selected tag column.
            ArrayList<String>(cursor.getCount()).also {
                while(cursor.moveToNext()) {
                    it.add(cursor.getString(0));
                }
            }
        } finally {
            // The cursor is closed and the statement released even when reading a row throws.
            cursor.close()
            stmtAcquire.release();
        }
    }
}
