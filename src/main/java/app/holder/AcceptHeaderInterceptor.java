package app.holder;

import j.J;
import j.N;

import java.io.IOException;

public final class AcceptHeaderInterceptor implements j.B {
    @Override
    public final N a(j.B.a_2 chain) throws IOException {
        // Assumes the chain is a j.a.c.g_2. Any other chain type throws ClassCastException.
        J.a_2 builder = ((j.a.c.g_2)chain).f.c();
        // Every request passing through proceeds with Accept set to application/xml.
        builder.c.c("Accept", "application/xml");
        J request = builder.a();
        return ((j.a.c.g_2)chain).a(request, ((j.a.c.g_2)chain).b, ((j.a.c.g_2)chain).c, ((j.a.c.g_2)chain).d_4);
    }

    public static final AcceptHeaderInterceptor instance;

    public AcceptHeaderInterceptor() {
    }

    static {
        instance = new AcceptHeaderInterceptor();
    }
}
