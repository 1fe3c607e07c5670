package f.b.g;

import f.b.e.f.l_2;
import f.b.e.f.m_2;

import java.util.concurrent.Callable;

public final class b_2 {

    // The scheduler returned by a().
    public static final f.b.h_2 a;

    /**
     * The scheduler is built when this holder class is first initialized, which happens only when
     * the matching call() reads its field.
     */
    static final class g_2 {
        public static final f.b.h_2 a = new l_2();
    }

    static final class a_2 {
        public static final f.b.h_2 a = new f.b.e.f.b_2();
    }

    static final class d_2 {
        public static final f.b.h_2 a = new f.b.e.f.c_2();
    }

    static final class e_2 {
        public static final f.b.h_2 a = new f.b.e.f.d_2();
    }

    final static class h_2 implements Callable<f.b.h_2> {
        @Override
        public f.b.h_2 call() throws Exception {
            return g_2.a;
        }
    }

    final static class b_3 implements Callable<f.b.h_2> {
        @Override
        public f.b.h_2 call() throws Exception {
            return a_2.a;
        }
    }

    final static class c_2 implements Callable<f.b.h_2> {
        @Override
        public f.b.h_2 call() throws Exception {
            return d_2.a;
        }
    }

    final static class f_2 implements Callable<f.b.h_2> {
        @Override
        public f.b.h_2 call() throws Exception {
            return e_2.a;
        }
    }

    static {
        // Each supplier is passed to f.b.e.b.b_2.a, then handed to hook n, m, o or p if that hook
        // is set. Otherwise it is resolved directly. These hooks are read once, while this class
        // initializes.
        h_2 firstSupplier = new h_2();
        f.b.e.b.b_2.a(firstSupplier, "Scheduler Callable can't be null");
        f.b.d.c_2 firstHook = d.e.a.a.e.c.a.c_2.n;
        if (firstHook == null) {
            d.e.a.a.e.c.a.c_2.a(firstSupplier);
        } else {
            d.e.a.a.e.c.a.c_2.a(firstHook, firstSupplier);
        }
        b_3 secondSupplier = new b_3();
        f.b.e.b.b_2.a(secondSupplier, "Scheduler Callable can't be null");
        f.b.d.c_2 secondHook = d.e.a.a.e.c.a.c_2.m;
        if (secondHook == null) {
            d.e.a.a.e.c.a.c_2.a(secondSupplier);
        } else {
            d.e.a.a.e.c.a.c_2.a(secondHook, secondSupplier);
        }
        c_2 thirdSupplier = new c_2();
        f.b.e.b.b_2.a(thirdSupplier, "Scheduler Callable can't be null");
        f.b.d.c_2 thirdHook = d.e.a.a.e.c.a.c_2.o;
        // Only this third result is kept. The other three results are discarded.
        a = thirdHook == null ? d.e.a.a.e.c.a.c_2.a(thirdSupplier) : d.e.a.a.e.c.a.c_2.a(thirdHook, thirdSupplier);
        m_2 instance = m_2.a;
        f_2 fourthSupplier = new f_2();
        f.b.e.b.b_2.a(fourthSupplier, "Scheduler Callable can't be null");
        f.b.d.c_2 fourthHook = d.e.a.a.e.c.a.c_2.p;
        if (fourthHook == null) {
            d.e.a.a.e.c.a.c_2.a(fourthSupplier);
        } else {
            d.e.a.a.e.c.a.c_2.a(fourthHook, fourthSupplier);
        }
    }

    public static f.b.h_2 a() {
        f.b.h_2 scheduler = b_2.a;
        // Hook q is read on every call, but its result is dropped. The stored scheduler is
        // returned either way.
        f.b.d.c_2 schedulerHook = d.e.a.a.e.c.a.c_2.q;
        if (schedulerHook != null) {
            d.e.a.a.e.c.a.c_2.b(schedulerHook, scheduler);
        }
        return scheduler;
    }

}
