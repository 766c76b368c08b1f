package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.logging.Logger;

/**
 * Java helpers for collections, JSON, streams, images and coroutine resumption, kept together as
 * static methods.
 */
public abstract class CoreUtils {

    public static final DefaultMarker sharedInstance = new DefaultMarker();
    public static final HandlerTarget UNDEFINED = new HandlerTarget("UNDEFINED", 15);
    public static final HandlerTarget REUSABLE_CLAIMED = new HandlerTarget("REUSABLE_CLAIMED", 15);
    public static final HandlerTarget CONDITION_FALSE = new HandlerTarget("CONDITION_FALSE", 15);
    public static final HandlerTarget NULL = new HandlerTarget("NULL", 15);


    // Casts to a mutable list, rejecting read-only Kotlin collections.
    public static List asList(Object value) {
        // A read-only Kotlin collection carries IteratorMarker without MutableListMarker and is
        // rejected, even though it may still implement List.
        if (value instanceof IteratorMarker && !(value instanceof MutableListMarker)) {
            throwClassCastException(value, "kotlin.collections.MutableList");
            // Never reached, because throwClassCastException always throws.
            throw null;
        }

        List list;
        try {
            list = (List) value;
        } catch (ClassCastException castException) {
            FileShareHelper.sanitizeStackTrace(castException, CoreUtils.class.getName());
            throw castException;
        }

        return list;
    }

    public static void checkFunctionArity(Object function, int arity) {
        // A null function passes. Otherwise it must be a BaseCallback whose arity matches. Arity
        // comes from getArity when FunctionLike, else from the interface: ThunkSupplier 0,
        // Function 1, BiFunction 2, QuadInvoker 4. Anything else gives -1, which no valid arity
        // matches.
        if (function != null && (!(function instanceof BaseCallback) || (function instanceof FunctionLike ? ((FunctionLike) function).getArity() : (function instanceof ThunkSupplier ? 0 : (function instanceof Function ? 1 : (function instanceof BiFunction ? 2 : (function instanceof QuadInvoker ? 4 : -1))))) != arity)) {
            throwClassCastException(function, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }


    }

    public static final RealBufferedSink buffer(Sink sink) {
        // Fails with NullPointerException on a null sink before wrapping it.
        sink.getClass();
        return new RealBufferedSink(sink);
    }

    public static void checkCondition(boolean condition) {
        if (!condition) {
            TransitionInterpolator.throwIllegalArgument();
        }

    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // ORing puts a sign bit in the result if either value is negative. Comparing size - offset
        // instead of offset + byteCount avoids overflow. Example: size 10, offset 4, byteCount 7
        // fails because 6 < 7.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Returns null when the bounds are unreadable, the decode fails or anything throws; EXIF
     * errors alone are ignored. Each pass opens a fresh stream because a decode consumes the one
     * it reads.
     */
    public static CompressedImage loadScaledBitmap(AppCompatActivity activity, Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // First pass reads only the dimensions, so the full-size image is never allocated.
            opts.inJustDecodeBounds = true;

            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();

            int width = opts.outWidth;
            int height = opts.outHeight;
            // Non-positive bounds mean the stream could not be decoded as an image.
            if (width <= 0 || height <= 0) return null;

            int maxDim = 1280;
            int scale = 1;
            // Doubles the sample factor until the longer side fits 1280. Example: 4000x3000 tries
            // 4000, 2000, then 1000, so scale is 4 and the result is about 1000x750.
            int sampleSize = Math.max(width, height);
            while (sampleSize / scale > maxDim) scale *= 2;

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;

            in = activity.getContentResolver().openInputStream(uri);
            Bitmap original = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();

            // Handle EXIF rotation
            if (original != null) {
                try {
                    in = activity.getContentResolver().openInputStream(uri);
                    if (in != null) {
                        ExifInterface exif = new ExifInterface(in);
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        in.close();

                        int rotation = 0;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotation = 90;
                        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotation = 180;
                        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotation = 270;

                        if (rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            // Filtering is on so the rotated bitmap is smoothed.
                            Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                            // createBitmap can return the source itself; recycling it then would
                            // destroy the result.
                            if (rotated != original) {
                                original.recycle();
                                original = rotated;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Ignore EXIF errors
                }

                // Compress to JPEG quality 75
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                original.compress(Bitmap.CompressFormat.JPEG, 75, out);
                byte[] data = out.toByteArray();
                // Whole kilobytes, rounded down: 1500 bytes gives 1.
                int kb = data.length / 1024;
                // NO_WRAP keeps the base64 on one line, so the data URL has no line breaks.
                String dataUrl = "data:image/jpeg;base64," + Base64.encodeToString(data, Base64.NO_WRAP);
                return new CompressedImage(original, dataUrl, kb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Last element of the progression from start to end with the given step.
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                if (endMod < 0) endMod += step;
                int startMod = start % step;
                if (startMod < 0) startMod += step;
                int diff = (endMod - startMod) % step;
                if (diff < 0) diff += step;
                return end - diff;
            }
        } else {
            // step is zero here; the return after the throw helper is only a fallback.
            if (step >= 0) {
                ArgumentChecks.throwIllegalArgument("Step is zero.");
                return 0;
            }
            if (start > end) {
                int positiveStep = -step;
                int startMod = start % positiveStep;
                if (startMod < 0) startMod += positiveStep;
                int endMod = end % positiveStep;
                if (endMod < 0) endMod += positiveStep;
                int diff = (startMod - endMod) % positiveStep;
                if (diff < 0) diff += positiveStep;
                return diff + end;
            }
        }
        return end;
    }

    public static final boolean isGetsocknameFailure(AssertionError error) {
        Logger logger = Logs.logger;
        if (error.getCause() != null) {
            String message = error.getMessage();
            boolean matches;
            if (message != null) {
                // True only when there is a cause and the message contains this text; a null
                // message gives false.
                matches = TextMatch.contains(message, "getsockname failed");
            } else {
                matches = false;
            }

            return matches;
        } else {
            return false;
        }
    }

    public static List singletonListOf(Object value) {
        List list = Collections.singletonList(value);
        list.getClass();
        return list;
    }

    // Reads one element leniently, restoring the reader's previous leniency afterwards.
    public static JsonElementBase readJsonValue(JsonInputReader in) {
        // Leniency is saved so the finally block can restore it on every path, including the
        // wrapped errors.
        boolean lenient = in.lenient;
        in.lenient = true;

        JsonElementBase element;
        try {
            element = readJsonElement(in);
        } catch (StackOverflowError stackOverflowError) {
            throw new AppException("Failed parsing JSON source: " + in + " to Json", stackOverflowError);
        } catch (OutOfMemoryError outOfMemoryError) {
            throw new AppException("Failed parsing JSON source: " + in + " to Json", outOfMemoryError);
        } finally {
            in.lenient = lenient;
        }

        return element;
    }


    public static JsonElementBase parseJsonString(String json) {
        StringReader in = new StringReader(json);


        JsonElementBase result;
        try {
            JsonInputReader reader = new JsonInputReader(in);
            JsonElementBase root = readJsonValue(reader);

            // Trailing content after a value fails, for example "{} x". A null root skips this
            // check, so an empty document is accepted.
            if (!(root instanceof JsonNullElement) && reader.peek() != JsonToken.END_DOCUMENT) {
                throw new ValidationException("Did not consume the entire document.");
            }

            result = root;
        } catch (MalformedJsonError malformed) {
            throw new ValidationException(malformed);
        } catch (IOException ioException) {
            throw new ValidationException(ioException);
        } catch (NumberFormatException numberFormatException) {
            throw new ValidationException(numberFormatException);
        }

        return result;
    }

    // An empty document yields the null element; an early end inside a value is an error.
    public static JsonElementBase readJsonElement(JsonInputReader in) {
        // The flag turns false only after peek finds a token. EOF before any token means an empty
        // document; EOF after it means a truncated value.
        boolean isEmpty = true;
        try {
            in.peek();
            isEmpty = false;
            AdapterFactory2 factory = TypeAdapters.CLASS_FACTORY;
            return JsonElementAdapter.read(in);
        } catch (EOFException eofException) {
            if (!isEmpty) throw new ValidationException(eofException);
            else return JsonNullElement.INSTANCE;
        } catch (MalformedJsonError malformed) {
            throw new ValidationException(malformed);
        } catch (IOException iOException) {
            throw new ValidationException(iOException);
        } catch (NumberFormatException numberFormatException) {
            throw new ValidationException(numberFormatException);
        }
    }

    public static CoroutineContextType plusContext(CoroutineContextType context, CoroutineContextType other) {
        other.getClass();
        // An empty other leaves context unchanged without folding.
        return other == EmptyContext.INSTANCE ? context : (CoroutineContextType) other.fold(context, new FoldOperation(1));
    }


    // Coroutines
    public static final void dispatchResume(CancellableContinuation cc, ContinuationCallback continuationCallback, boolean isDirty) {
        // The state is taken once; an exceptional result is wrapped as Failure so resumeWith sees
        // a failed outcome.
        Object stateUnpacked = cc.takeState();
        Throwable cause = cc.getExceptionalResult(stateUnpacked);
        Object result = cause != null ? new Failure(cause) : cc.getSuccessfulResult(stateUnpacked);
        if (isDirty) {
            ContinuationDispatcher conti = (ContinuationDispatcher) continuationCallback;
            ContinuationCallback cont = conti.continuation;
            Object countOrElement = conti.countOrElement;
            CoroutineContextType ctx = cont.getContext();
            // When dirty, the continuation's thread context is installed before resuming and
            // restored on both the normal and the throwing path.
            Object oldOfContext = ClassResolver.updateThreadContext(ctx, countOrElement);
            ThreadLocalContinuation undispatched = oldOfContext != ClassResolver.NO_THREAD_ELEMENTS ? ClassResolver.setupUndispatched(cont, ctx, oldOfContext) : null;

            try {
                conti.continuation.resumeWith(result);
            } catch (Throwable failure) {
                // Restore is skipped only when an undispatched record exists and clearThreadLocal
                // returns false.
                if (undispatched == null || undispatched.clearThreadLocal()) {
                    ClassResolver.restoreThreadContext(ctx, oldOfContext);
                }

                throw failure;
            }

            if (undispatched == null || undispatched.clearThreadLocal()) {
                ClassResolver.restoreThreadContext(ctx, oldOfContext);
            }

        } else {
            continuationCallback.resumeWith(result);
        }
    }

    public static final void resumeCancellable(Object v, ContinuationCallback continuation) {
        if (continuation instanceof ContinuationDispatcher) {
            ContinuationDispatcher dispatcher = (ContinuationDispatcher) continuation;
            BaseModel disptach = dispatcher.dispatcher;
            ContinuationCallback cntn = dispatcher.continuation;
            Throwable th = FailureUtil.extractThrowable(v);
            // Dispatch takes the boxed state, while an in-place resume uses v itself.
            Object state = th == null ? v : new ExceptionHolder(false, th);

            // When the dispatcher needs a hop, state and mode are stored on the dispatcher before
            // dispatch, so it carries them to the other thread.
            if (disptach.isDispatchNeeded(cntn.getContext())) {
                dispatcher.state = state;
                dispatcher.resumeMode = 1;
                disptach.dispatch(cntn.getContext(), dispatcher);
            } else {
                ThreadLocalContinuation_EventLoop eventLoop = CurrentContextHolder.getCurrent();
                // At or above this count the event loop queues the dispatcher as an unconfined
                // event instead of resuming in place.
                if (eventLoop.useCount >= 4294967296L) {
                    dispatcher.state = state;
                    dispatcher.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatcher);
                } else {
                    // Every increment is matched by a decrement: after normal completion, after a
                    // handled failure, or before rethrowing from the fatal handler.
                    eventLoop.incrementUseCount(true);

                    try {
                        Interruptible job = (Interruptible) cntn.getContext().get(PendingAnimation.jobKey);
                        // An inactive job resumes with its cancellation exception instead of the
                        // value.
                        if (job != null && !job.isActive()) {
                            CancellationException fail = ((AbstractCoroutineBase) job).getCancellationException();
                            dispatcher.cancelCompletedResult(state, fail);
                            dispatcher.resumeWith(new Failure(fail));
                        } else {
                            Object countOrElement = dispatcher.countOrElement;
                            CoroutineContextType context = cntn.getContext();
                            Object oldOfContext = ClassResolver.updateThreadContext(context, countOrElement);
                            ThreadLocalContinuation undispatched = oldOfContext != ClassResolver.NO_THREAD_ELEMENTS ? ClassResolver.setupUndispatched(cntn, context, oldOfContext) : null;

                            try {
                                cntn.resumeWith(v);
                            } finally {
                                if (undispatched == null || undispatched.clearThreadLocal()) {
                                    ClassResolver.restoreThreadContext(context, oldOfContext);
                                }

                            }
                        }

                        // Drains unconfined work queued during the resume before the count drops.
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (Throwable failure) {
                        try {
                            dispatcher.handleFatalException(failure, null);
                        } catch (Throwable fatal) {
                            eventLoop.decrementUseCount();
                            throw fatal;
                        }
                    }

                    eventLoop.decrementUseCount();
                }
            }
        } else {
            continuation.resumeWith(v);
        }

    }

    public static void resumeDirectly(Object v, ContinuationCallback continuation) {
        resumeCancellable(v, continuation);
    }

    public static final Sink socketSink(Socket socket) throws IOException {
        Logger logger = Logs.logger;
        socket.getClass();
        // One timeout object wraps both the raw stream and the returned sink; requireNonNull
        // rejects a null stream.
        AsyncTimeout timeout = new SocketTimeout(socket);
        return timeout.sink(new OutputStreamSink(1, Objects.requireNonNull(socket.getOutputStream()), timeout));

    }

    public static final Source socketSource(Socket socket) throws IOException {
        Logger logger = Logs.logger;
        socket.getClass();
        // Same arrangement as socketSink, for the input side.
        AsyncTimeout timeout = new SocketTimeout(socket);
        return timeout.source(new InputStreamSource(Objects.requireNonNull(socket.getInputStream()), timeout));
    }

    // Runs the block in place and completes the coroutine with its outcome unless it suspended.
    public static final Object invokeUndispatched(ContinuationImpl cntnImpl, ContinuationImpl cc, BiFunction biFunction) {
        try {
            Object outcome;
            try {

                // Throws ClassCastException unless the block takes exactly two arguments.
                checkFunctionArity(biFunction, 2);
                outcome = biFunction.invoke(cc, cntnImpl);
            } catch (Throwable failure) {
                // A failure from the block becomes a completion outcome rather than escaping
                // directly.
                outcome = new ExceptionHolder(false, failure);
            }

            // A suspended block returns the suspended marker and leaves completion for later.
            Object result = CoroutineState.COROUTINE_SUSPENDED;
            if (outcome != result) {
                Object state = cntnImpl.makeCompletingOnce(outcome);
                // Waiting for children also returns the suspended marker. A failed state throws
                // its cause, a boxed state with a non-null inner state returns that inner state,
                // and anything else returns the state as is.
                if (state != FileShareHelper.WAITING_FOR_CHILDREN) {
                    if (state instanceof ExceptionHolder) {
                        throw ((ExceptionHolder) state).cause;
                    }
                    SourceBearer box;
                    if (state instanceof SourceBearer) {
                        box = (SourceBearer) state;
                    } else {
                        box = null;
                    }
                    if (box != null) {
                        IncompleteState incomplete = box.state;
                        if (incomplete != null) {
                            return incomplete;
                        }
                    }
                    result = state;
                }
            }

            return result;
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged, without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    public static void throwClassCastException(Object value, String targetType) {
        String typeName = value == null ? "null" : value.getClass().getName();
        ClassCastException castException = new ClassCastException(typeName + " cannot be cast to " + targetType);
        FileShareHelper.sanitizeStackTrace(castException, CoreUtils.class.getName());
        throw castException;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final String byteToHex(byte b) {
        char[] digits = FileShareHelper.hexDigits;
        // >> sign-extends negative bytes, so both indexes are masked to 0..15. Example: byte -85
        // gives indexes 10 and 11.
        return new String(new char[]{digits[b >> 4 & 15], digits[b & 15]});
    }

    public static void writeJsonElement(JsonElementBase element, JsonOutputWriter writer) throws IOException {
        AdapterFactory2 factory = TypeAdapters.CLASS_FACTORY;
        JsonElementAdapter.write(element, writer);
    }
}
