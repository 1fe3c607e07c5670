// Stand-in for a scan listener base class of the Kontakt.io Android SDK (obfuscated d.h.a.a.a.h.c.a.a_2;
// the SDK is not served by any registry here, and which of its listeners this is can't be told
// from the callers). Its callbacks do nothing until overridden; the app overrides none.
package d.h.a.a.a.h.c.a;

public abstract class a_2 {
}
