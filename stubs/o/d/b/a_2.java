// Stand-in for the logger base type of Twitter4J's logging layer (obfuscated o.d.b.a_2, which
// o.d.b.b_2 hands out and o.d.b.c_2, the logger that logs nothing, extends). The callers use no
// member of it.
package o.d.b;

public abstract class a_2 {
}
