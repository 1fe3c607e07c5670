/*
 * Sets up RxJava's single, computation, io and new-thread schedulers through RxJavaPlugins' init
 * hooks when the class first loads, and exposes only the io scheduler through a(). Each scheduler
 * sits in its own holder class and is reached through a small Callable. A scheduler is therefore
 * built only when its supplier's call() actually runs. Only the io result is stored.
 */
package f.b.g;

import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class b_2 {

    // The scheduler returned by a().
    public static final Scheduler a;

    /**
     * Holder class. The JVM creates this scheduler on first access to the field, and that happens
     * only when the matching supplier's call() runs.
     */
    static final class g_2 {
        public static final Scheduler a = new SingleScheduler();
    }

    static final class a_2 {
        public static final Scheduler a = new ComputationScheduler();
    }

    static final class d_2 {
        public static final Scheduler a = new IoScheduler();
    }

    static final class e_2 {
        public static final Scheduler a = new NewThreadScheduler();
    }

    /**
     * Suppliers match holders one to one: h_2 gives single, b_3 gives computation, c_2 gives io
     * and f_2 gives new thread.
     */
    final static class h_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return g_2.a;
        }
    }

    final static class b_3 implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return a_2.a;
        }
    }

    final static class c_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return d_2.a;
        }
    }

    final static class f_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return e_2.a;
        }
    }

    static {
        // Each supplier is null-checked, then handed to RxJavaPlugins' init hook for its scheduler
        // if that hook is set. Otherwise it is resolved directly. These hooks are read once, while
        // this class initializes.
        h_2 firstSupplier = new h_2();
        ObjectHelper.requireNonNull(firstSupplier, "Scheduler Callable can't be null");
        RxJavaPlugins.initSingleScheduler(firstSupplier);
        b_3 secondSupplier = new b_3();
        ObjectHelper.requireNonNull(secondSupplier, "Scheduler Callable can't be null");
        RxJavaPlugins.initComputationScheduler(secondSupplier);
        c_2 thirdSupplier = new c_2();
        ObjectHelper.requireNonNull(thirdSupplier, "Scheduler Callable can't be null");
        // Field a is fixed to whatever the io init hook returns, or to the default io scheduler
        // when no hook is set.
        a = RxJavaPlugins.initIoScheduler(thirdSupplier);
        TrampolineScheduler instance = TrampolineScheduler.instance();
        f_2 fourthSupplier = new f_2();
        ObjectHelper.requireNonNull(fourthSupplier, "Scheduler Callable can't be null");
        RxJavaPlugins.initNewThreadScheduler(fourthSupplier);
    }

    /**
     * The first call loads this class, which runs all four init hooks before the io scheduler is
     * returned.
     */
    public static Scheduler a() {
        Scheduler scheduler = b_2.a;
        // The io scheduler hook is applied on every call, and its result is returned.
        return RxJavaPlugins.onIoScheduler(scheduler);
    }

}
