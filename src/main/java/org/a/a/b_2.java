package org.a.a;

import java.io.Serializable;

/**
 * Has no members of its own; all behaviour comes from its superclass.
 */
public final class b_2 extends org.a.a.a.d_2 implements Serializable, q {


}
