/*
 * Base class for a task that, when run, resumes a suspended continuation with a state supplied by
 * the subclass. run installs the continuation's thread context, takes the state once through
 * takeState, resumes the continuation with a failure or a successful result, then restores the
 * context. Subclasses supply the continuation, the state and the cancellation hook, and may
 * override exceptionOf and getSuccessfulResult to unpack the state. Any throwable escaping this
 * sequence is wrapped by handleFatal and sent to the context's exception handler.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends ScheduledTask {
   /**
    * Only modes 1 and 2 make run check the context's job for cancellation before resuming.
    */
   public int resumeMode;

   public DispatchedTask(int resumeMode) {
      super(0, TaskModes.DEFAULT);
      this.resumeMode = resumeMode;
   }

   /**
    * Only an ExceptionHolder state counts as a failure. Any other state, including null, gives
    * null.
    */
   public Throwable exceptionOf(Object state) {
      ExceptionHolder holder = state instanceof ExceptionHolder ? (ExceptionHolder)state : null;
      return holder != null ? holder.cause : null;
   }

   public Object getSuccessfulResult(Object state) {
      return state;
   }

   /**
    * Does nothing when both throwables are null. When both are set, the first is primary and the
    * second is attached to it as suppressed.
    */
   public final void handleFatal(Throwable exception, Throwable finallyException) {
      if (exception != null || finallyException != null) {
         if (exception != null && finallyException != null) {
            CoroutineHelpers.addSuppressed(exception, finallyException);
         }

         if (exception == null) {
            exception = finallyException;
         }

         CoroutinesFatalException fatal = new CoroutinesFatalException("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", Objects.requireNonNull(exception));
         LangUtils.handleCoroutineException(this.getContinuation().getContext(), fatal);
      }
   }

   public abstract ContinuationCallback getContinuation();

   public abstract Object takeState();

   public abstract void cancelResult(Object state, CancellationException cause);

   public final void run() {
      Object obj = UnitValue.INSTANCE;
      TaskMode taskMode = this.taskMode;

      try {
         // The cast requires getContinuation to return a ContinuationDispatcher. Any other type
         // throws ClassCastException, which the outer catch passes to handleFatal.
         ContinuationDispatcher dispatcher = (ContinuationDispatcher)this.getContinuation();
         ContinuationCallback continuation = dispatcher.continuation;
         Object countOrElement = dispatcher.countOrElement;
         CoroutineContextType context = continuation.getContext();
         Object oldState = CoroutineHelpers.updateThreadContext(context, countOrElement);
         // When thread context elements were installed, an undispatched completion is registered,
         // and the finally block later asks it whether to restore the context.
         ThreadLocalContinuation cancellationResult = oldState != CoroutineHelpers.NO_THREAD_ELEMENTS ? CoroutineHelpers.updateUndispatchedCompletion(continuation, context, oldState) : null;

         try {
            CoroutineContextType context2 = continuation.getContext();
            // takeState is called exactly once, even on the cancelled path, so that the state can
            // be handed to cancelResult.
            Object state = this.takeState();
            Throwable exceptionOf = this.exceptionOf(state);
            Interruptible job = null;
            if (exceptionOf == null) {
               boolean cancellable = false;
               int mode = this.resumeMode;
               if (mode == 1 || mode == 2) {
                  cancellable = true;
               }

               if (cancellable) {
                  job = (Interruptible)context2.get(PendingAnimation.JOB_KEY);
               }
            }

            // An inactive job takes precedence over the state: the state goes to cancelResult and
            // the continuation resumes with the job's cancellation exception.
            if (job != null && !job.isActive()) {
               CancellationException cancellation = ((AbstractCoroutineBase)job).getCancellationException();
               this.cancelResult(state, cancellation);
               continuation.resumeWith(new Failure(cancellation));
            } else if (exceptionOf != null) {
               continuation.resumeWith(new Failure(exceptionOf));
            } else {
               continuation.resumeWith(this.getSuccessfulResult(state));
            }
         } finally {
            // The old context is restored unless the registered completion reports that it should
            // not be cleared.
            if (cancellationResult == null || cancellationResult.clearThreadContext()) {
               CoroutineHelpers.restoreThreadContext(context, oldState);
            }
         }
      } catch (Throwable e) {
         try {
            taskMode.getClass();
         } catch (Throwable e1) {
            obj = new Failure(e1);
         }

         this.handleFatal(e, FailureUtil.exceptionOrNull(obj));
         return;
      }

      try {
         taskMode.getClass();
      } catch (Throwable e) {
         obj = new Failure(e);
      }

      this.handleFatal(null, FailureUtil.exceptionOrNull(obj));
   }
}
