/*
 * Holds boxed byte constants for every value from 0 to 127 and for -128 through -112, plus one
 * primitive byte holding 118. The static initializer fills them all in once, when the class is
 * first initialised. Each boxed field is named after its decimal value, with codeMinus marking
 * negatives, so callers can pass ready-made Byte objects instead of boxing literals themselves.
 * None of the fields are final, so a write anywhere changes what every later reader sees.
 */
package com.cyvetro.bluetoothrobotcontrollib.minion.mip;

/**
 * Has only static members, so it is used without creating instances; the implicit public
 * constructor still exists.
 */
public class MipCommandCodes {
    /**
     * Unlike the rest, this is a primitive byte with an inline initializer, so it holds 118 as
     * soon as the class is initialised and compares with == against another byte without unboxing.
     */
    public static byte code118 = (byte) 118;

    /**
     * The boxed fields are declared without values and stay null until the static block below
     * runs. They are listed in string order of their names, so code10 follows code1 rather than
     * code2.
     */
    public static Byte code0;

    public static Byte code1;

    public static Byte code10;

    public static Byte code100;

    public static Byte code101;

    public static Byte code102;

    public static Byte code103;

    public static Byte code104;

    public static Byte code105;

    public static Byte code106;

    public static Byte code107;

    public static Byte code108;

    public static Byte code109;

    public static Byte code11;

    public static Byte code110;

    public static Byte code111;

    public static Byte code112;

    public static Byte code113;

    public static Byte code114;

    public static Byte code115;

    public static Byte code116;

    public static Byte code117;

    /**
     * The boxed 118 has the extra 2 in its name because code118 is already taken by the primitive
     * field above; both hold the same value.
     */
    public static Byte code1182;

    public static Byte code119;

    public static Byte code12;

    public static Byte code120;

    public static Byte code121;

    public static Byte code122;

    public static Byte code123;

    public static Byte code124;

    public static Byte code125;

    public static Byte code126;

    /**
     * Largest positive byte; there are no fields for 128 to 255 as positives, since those bit
     * patterns appear only as the codeMinus fields.
     */
    public static Byte code127;

    public static Byte code13;

    public static Byte code14;

    public static Byte code15;

    public static Byte code16;

    public static Byte code17;

    public static Byte code18;

    public static Byte code19;

    public static Byte code2;

    public static Byte code20;

    public static Byte code21;

    public static Byte code22;

    public static Byte code23;

    public static Byte code24;

    public static Byte code25;

    public static Byte code26;

    public static Byte code27;

    public static Byte code28;

    public static Byte code29;

    public static Byte code3;

    public static Byte code30;

    public static Byte code31;

    public static Byte code32;

    public static Byte code33;

    public static Byte code34;

    public static Byte code35;

    public static Byte code36;

    public static Byte code37;

    public static Byte code38;

    public static Byte code39;

    public static Byte code4;

    public static Byte code40;

    public static Byte code41;

    public static Byte code42;

    public static Byte code43;

    public static Byte code44;

    public static Byte code45;

    public static Byte code46;

    public static Byte code47;

    public static Byte code48;

    public static Byte code49;

    public static Byte code5;

    public static Byte code50;

    public static Byte code51;

    public static Byte code52;

    public static Byte code53;

    public static Byte code54;

    public static Byte code55;

    public static Byte code56;

    public static Byte code57;

    public static Byte code58;

    public static Byte code59;

    public static Byte code6;

    public static Byte code60;

    public static Byte code61;

    public static Byte code62;

    public static Byte code63;

    public static Byte code64;

    public static Byte code65;

    public static Byte code66;

    public static Byte code67;

    public static Byte code68;

    public static Byte code69;

    public static Byte code7;

    public static Byte code70;

    public static Byte code71;

    public static Byte code72;

    public static Byte code73;

    public static Byte code74;

    public static Byte code75;

    public static Byte code76;

    public static Byte code77;

    public static Byte code78;

    public static Byte code79;

    public static Byte code8;

    public static Byte code80;

    public static Byte code81;

    public static Byte code82;

    public static Byte code83;

    public static Byte code84;

    public static Byte code85;

    public static Byte code86;

    public static Byte code87;

    public static Byte code88;

    public static Byte code89;

    public static Byte code9;

    public static Byte code90;

    public static Byte code91;

    public static Byte code92;

    public static Byte code93;

    public static Byte code94;

    public static Byte code95;

    public static Byte code96;

    public static Byte code97;

    public static Byte code98;

    /**
     * Last of the positive declarations in name order; code99 sorts after code98 and before the
     * codeMinus group.
     */
    public static Byte code99;

    /**
     * The negative constants cover only -128 to -112. Read as unsigned bytes, (byte) -112 is 144
     * and (byte) -128 is 128, so these span unsigned 128 through 144.
     */
    public static Byte codeMinus112;

    public static Byte codeMinus113;

    public static Byte codeMinus114;

    public static Byte codeMinus115;

    public static Byte codeMinus116;

    public static Byte codeMinus117;

    public static Byte codeMinus118;

    public static Byte codeMinus119;

    public static Byte codeMinus120;

    public static Byte codeMinus121;

    public static Byte codeMinus122;

    public static Byte codeMinus123;

    public static Byte codeMinus124;

    public static Byte codeMinus125;

    public static Byte codeMinus126;

    public static Byte codeMinus127;

    /**
     * Smallest byte value, whose unsigned form is 128.
     */
    public static Byte codeMinus128;

    static {
        // Assignments run in textual order during class initialisation, which finishes before
        // another class can read a field, so outside code does not see these as null once
        // initialisation succeeds.
        code0 = Byte.valueOf((byte) 0);
        // Byte.valueOf returns the cached instance for every byte value, so each field refers to
        // the same object that autoboxing the literal gives, and == between such Byte objects is
        // true for equal values.
        code1 = Byte.valueOf((byte) 1);
        code2 = Byte.valueOf((byte) 2);
        code3 = Byte.valueOf((byte) 3);
        code4 = Byte.valueOf((byte) 4);
        code5 = Byte.valueOf((byte) 5);
        code6 = Byte.valueOf((byte) 6);
        code7 = Byte.valueOf((byte) 7);
        code8 = Byte.valueOf((byte) 8);
        code9 = Byte.valueOf((byte) 9);
        // Two-digit values start here; the assignments go in numeric order even though the
        // declarations above are sorted by name.
        code10 = Byte.valueOf((byte) 10);
        code11 = Byte.valueOf((byte) 11);
        code12 = Byte.valueOf((byte) 12);
        code13 = Byte.valueOf((byte) 13);
        code14 = Byte.valueOf((byte) 14);
        code15 = Byte.valueOf((byte) 15);
        code16 = Byte.valueOf((byte) 16);
        code17 = Byte.valueOf((byte) 17);
        code18 = Byte.valueOf((byte) 18);
        code19 = Byte.valueOf((byte) 19);
        code20 = Byte.valueOf((byte) 20);
        code21 = Byte.valueOf((byte) 21);
        code22 = Byte.valueOf((byte) 22);
        code23 = Byte.valueOf((byte) 23);
        code24 = Byte.valueOf((byte) 24);
        code25 = Byte.valueOf((byte) 25);
        code26 = Byte.valueOf((byte) 26);
        code27 = Byte.valueOf((byte) 27);
        code28 = Byte.valueOf((byte) 28);
        code29 = Byte.valueOf((byte) 29);
        code30 = Byte.valueOf((byte) 30);
        code31 = Byte.valueOf((byte) 31);
        code32 = Byte.valueOf((byte) 32);
        code33 = Byte.valueOf((byte) 33);
        code34 = Byte.valueOf((byte) 34);
        code35 = Byte.valueOf((byte) 35);
        code36 = Byte.valueOf((byte) 36);
        code37 = Byte.valueOf((byte) 37);
        code38 = Byte.valueOf((byte) 38);
        code39 = Byte.valueOf((byte) 39);
        code40 = Byte.valueOf((byte) 40);
        code41 = Byte.valueOf((byte) 41);
        code42 = Byte.valueOf((byte) 42);
        code43 = Byte.valueOf((byte) 43);
        code44 = Byte.valueOf((byte) 44);
        code45 = Byte.valueOf((byte) 45);
        code46 = Byte.valueOf((byte) 46);
        code47 = Byte.valueOf((byte) 47);
        code48 = Byte.valueOf((byte) 48);
        code49 = Byte.valueOf((byte) 49);
        code50 = Byte.valueOf((byte) 50);
        code51 = Byte.valueOf((byte) 51);
        code52 = Byte.valueOf((byte) 52);
        code53 = Byte.valueOf((byte) 53);
        code54 = Byte.valueOf((byte) 54);
        code55 = Byte.valueOf((byte) 55);
        code56 = Byte.valueOf((byte) 56);
        code57 = Byte.valueOf((byte) 57);
        code58 = Byte.valueOf((byte) 58);
        code59 = Byte.valueOf((byte) 59);
        code60 = Byte.valueOf((byte) 60);
        code61 = Byte.valueOf((byte) 61);
        code62 = Byte.valueOf((byte) 62);
        code63 = Byte.valueOf((byte) 63);
        code64 = Byte.valueOf((byte) 64);
        code65 = Byte.valueOf((byte) 65);
        code66 = Byte.valueOf((byte) 66);
        code67 = Byte.valueOf((byte) 67);
        code68 = Byte.valueOf((byte) 68);
        code69 = Byte.valueOf((byte) 69);
        code70 = Byte.valueOf((byte) 70);
        code71 = Byte.valueOf((byte) 71);
        code72 = Byte.valueOf((byte) 72);
        code73 = Byte.valueOf((byte) 73);
        code74 = Byte.valueOf((byte) 74);
        code75 = Byte.valueOf((byte) 75);
        code76 = Byte.valueOf((byte) 76);
        code77 = Byte.valueOf((byte) 77);
        code78 = Byte.valueOf((byte) 78);
        code79 = Byte.valueOf((byte) 79);
        code80 = Byte.valueOf((byte) 80);
        code81 = Byte.valueOf((byte) 81);
        code82 = Byte.valueOf((byte) 82);
        code83 = Byte.valueOf((byte) 83);
        code84 = Byte.valueOf((byte) 84);
        code85 = Byte.valueOf((byte) 85);
        code86 = Byte.valueOf((byte) 86);
        code87 = Byte.valueOf((byte) 87);
        code88 = Byte.valueOf((byte) 88);
        code89 = Byte.valueOf((byte) 89);
        code90 = Byte.valueOf((byte) 90);
        code91 = Byte.valueOf((byte) 91);
        code92 = Byte.valueOf((byte) 92);
        code93 = Byte.valueOf((byte) 93);
        code94 = Byte.valueOf((byte) 94);
        code95 = Byte.valueOf((byte) 95);
        code96 = Byte.valueOf((byte) 96);
        code97 = Byte.valueOf((byte) 97);
        code98 = Byte.valueOf((byte) 98);
        code99 = Byte.valueOf((byte) 99);
        // Three-digit values; like all positives up to 127, the cast leaves the number unchanged.
        code100 = Byte.valueOf((byte) 100);
        code101 = Byte.valueOf((byte) 101);
        code102 = Byte.valueOf((byte) 102);
        code103 = Byte.valueOf((byte) 103);
        code104 = Byte.valueOf((byte) 104);
        code105 = Byte.valueOf((byte) 105);
        code106 = Byte.valueOf((byte) 106);
        code107 = Byte.valueOf((byte) 107);
        code108 = Byte.valueOf((byte) 108);
        code109 = Byte.valueOf((byte) 109);
        code110 = Byte.valueOf((byte) 110);
        code111 = Byte.valueOf((byte) 111);
        code112 = Byte.valueOf((byte) 112);
        code113 = Byte.valueOf((byte) 113);
        code114 = Byte.valueOf((byte) 114);
        code115 = Byte.valueOf((byte) 115);
        code116 = Byte.valueOf((byte) 116);
        code117 = Byte.valueOf((byte) 117);
        // Same value as the primitive code118; comparing this Byte with a byte 118 unboxes it and
        // gives true.
        code1182 = Byte.valueOf((byte) 118);
        code119 = Byte.valueOf((byte) 119);
        code120 = Byte.valueOf((byte) 120);
        code121 = Byte.valueOf((byte) 121);
        code122 = Byte.valueOf((byte) 122);
        code123 = Byte.valueOf((byte) 123);
        code124 = Byte.valueOf((byte) 124);
        code125 = Byte.valueOf((byte) 125);
        code126 = Byte.valueOf((byte) 126);
        // Last positive entry; the cast changes nothing because 127 fits in a byte.
        code127 = Byte.valueOf((byte) 127);
        // The negative block is assigned from -128 upward, the reverse of the declaration order;
        // the order does not matter, since no assignment reads another field.
        codeMinus128 = Byte.valueOf((byte) -128);
        // (byte) -127 is unsigned 129; each step upward in this block adds one to both the signed
        // and the unsigned form.
        codeMinus127 = Byte.valueOf((byte) -127);
        codeMinus126 = Byte.valueOf((byte) -126);
        codeMinus125 = Byte.valueOf((byte) -125);
        codeMinus124 = Byte.valueOf((byte) -124);
        codeMinus123 = Byte.valueOf((byte) -123);
        codeMinus122 = Byte.valueOf((byte) -122);
        codeMinus121 = Byte.valueOf((byte) -121);
        codeMinus120 = Byte.valueOf((byte) -120);
        codeMinus119 = Byte.valueOf((byte) -119);
        codeMinus118 = Byte.valueOf((byte) -118);
        codeMinus117 = Byte.valueOf((byte) -117);
        codeMinus116 = Byte.valueOf((byte) -116);
        codeMinus115 = Byte.valueOf((byte) -115);
        codeMinus114 = Byte.valueOf((byte) -114);
        codeMinus113 = Byte.valueOf((byte) -113);
        // After this line every boxed field is non-null; the primitive code118 is set by its own
        // initializer, not here.
        codeMinus112 = Byte.valueOf((byte) -112);
    }
}
