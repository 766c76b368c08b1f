/*
 * Cancellation exception that carries the job it belongs to. Equality and hash combine message,
 * job and cause, and the stack trace is always left empty.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {
   public final transient Job job;

   public JobCancellationException(String message, Throwable cause, Job job) {
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (obj instanceof JobCancellationException) {
         JobCancellationException other = (JobCancellationException)obj;
         return Intrinsics.areEqual((Object)other.getMessage(), (Object)this.getMessage()) && Intrinsics.areEqual(other.job, this.job) && Intrinsics.areEqual((Object)other.getCause(), (Object)this.getCause());
      } else {
         return false;
      }
   }

   public Throwable fillInStackTrace() {
      // No stack trace is captured, so two instances with equal message, job and cause are equal
      // and look the same wherever they were created.
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   public int hashCode() {
      String message = this.getMessage();
      // Requires a non-null message and job; either being null throws NullPointerException here,
      // while equals accepts nulls.
      int hashcode = message.hashCode() * 31;
      int withJob = (hashcode + this.job.hashCode()) * 31;
      Throwable cause = this.getCause();
      return withJob + (cause != null ? cause.hashCode() : 0);
   }

   public String toString() {
      return super.toString() + "; job=" + this.job;
   }
}
