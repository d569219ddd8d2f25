/*
 * Holds a fixed table of integer identifiers as public static final int fields of one final class,
 * with no methods and no state that changes at run time. Each field's name is the prefix resId
 * followed by that field's own value, so code that refers to a field gets exactly the number in
 * its name. Every field is a compile-time constant, so the Java compiler copies its value into
 * each class that reads it instead of reading this class at run time. Callers therefore need
 * nothing initialized first, and no call order applies.
 */
package com.valnevex.guard;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, though an instance would carry no data since every field is static.
 */
public final class R$id {

    /**
     * Listed first although 2131230976 is larger than the 2131230822 below it, so declaration
     * order is not numeric order; nothing in the class depends on order, and a new field can go
     * anywhere as long as its name and value stay equal.
     */
    public static final int resId2131230976 = 2131230976;
    /**
     * From here the values rise in declaration order to the end of the table. No two of the 185
     * fields share a value, which lets them serve together as case labels in one switch statement;
     * adding a duplicate value would make such a switch fail to compile.
     */
    public static final int resId2131230822 = 2131230822;
    public static final int resId2131230829 = 2131230829;
    public static final int resId2131230830 = 2131230830;
    public static final int resId2131230831 = 2131230831;
    public static final int resId2131230833 = 2131230833;
    public static final int resId2131230834 = 2131230834;
    public static final int resId2131230835 = 2131230835;
    public static final int resId2131230836 = 2131230836;
    public static final int resId2131230837 = 2131230837;
    public static final int resId2131230838 = 2131230838;
    public static final int resId2131230841 = 2131230841;
    /**
     * 2131230850 through 2131230874 is an unbroken run of 25 consecutive values, but elsewhere the
     * sequence skips numbers, for example from 2131230841 straight to 2131230850, so code must not
     * compute one identifier by adding an offset to another.
     */
    public static final int resId2131230850 = 2131230850;
    public static final int resId2131230851 = 2131230851;
    public static final int resId2131230852 = 2131230852;
    public static final int resId2131230853 = 2131230853;
    public static final int resId2131230854 = 2131230854;
    public static final int resId2131230855 = 2131230855;
    public static final int resId2131230856 = 2131230856;
    public static final int resId2131230857 = 2131230857;
    public static final int resId2131230858 = 2131230858;
    public static final int resId2131230859 = 2131230859;
    public static final int resId2131230860 = 2131230860;
    public static final int resId2131230861 = 2131230861;
    public static final int resId2131230862 = 2131230862;
    public static final int resId2131230863 = 2131230863;
    public static final int resId2131230864 = 2131230864;
    public static final int resId2131230865 = 2131230865;
    public static final int resId2131230866 = 2131230866;
    public static final int resId2131230867 = 2131230867;
    public static final int resId2131230868 = 2131230868;
    public static final int resId2131230869 = 2131230869;
    public static final int resId2131230870 = 2131230870;
    public static final int resId2131230871 = 2131230871;
    public static final int resId2131230872 = 2131230872;
    public static final int resId2131230873 = 2131230873;
    public static final int resId2131230874 = 2131230874;
    /**
     * Changing a value here without a full rebuild leaves previously compiled classes holding the
     * old number, because the compiler inlined it; rename the field in the same edit so the name
     * still equals the value.
     */
    public static final int resId2131230879 = 2131230879;
    public static final int resId2131230910 = 2131230910;
    public static final int resId2131230913 = 2131230913;
    public static final int resId2131230916 = 2131230916;
    public static final int resId2131230917 = 2131230917;
    public static final int resId2131230923 = 2131230923;
    public static final int resId2131230924 = 2131230924;
    public static final int resId2131230927 = 2131230927;
    public static final int resId2131230928 = 2131230928;
    public static final int resId2131230948 = 2131230948;
    public static final int resId2131230950 = 2131230950;
    /**
     * A gap of 81 separates 2131230950 from 2131231031, and the values in between have no field
     * here, so a lookup by number for any of them finds nothing in this class.
     */
    public static final int resId2131231031 = 2131231031;
    public static final int resId2131231036 = 2131231036;
    public static final int resId2131231038 = 2131231038;
    public static final int resId2131231039 = 2131231039;
    public static final int resId2131231040 = 2131231040;
    public static final int resId2131231043 = 2131231043;
    public static final int resId2131231045 = 2131231045;
    public static final int resId2131231046 = 2131231046;
    public static final int resId2131231047 = 2131231047;
    public static final int resId2131231048 = 2131231048;
    public static final int resId2131231049 = 2131231049;
    public static final int resId2131231060 = 2131231060;
    public static final int resId2131231061 = 2131231061;
    public static final int resId2131231064 = 2131231064;
    public static final int resId2131231065 = 2131231065;
    public static final int resId2131231066 = 2131231066;
    public static final int resId2131231067 = 2131231067;
    public static final int resId2131231068 = 2131231068;
    public static final int resId2131231069 = 2131231069;
    public static final int resId2131231071 = 2131231071;
    public static final int resId2131231075 = 2131231075;
    public static final int resId2131231076 = 2131231076;
    public static final int resId2131231079 = 2131231079;
    public static final int resId2131231081 = 2131231081;
    public static final int resId2131231082 = 2131231082;
    public static final int resId2131231083 = 2131231083;
    public static final int resId2131231099 = 2131231099;
    public static final int resId2131231102 = 2131231102;
    public static final int resId2131231105 = 2131231105;
    public static final int resId2131231106 = 2131231106;
    public static final int resId2131231107 = 2131231107;
    public static final int resId2131231113 = 2131231113;
    public static final int resId2131231114 = 2131231114;
    public static final int resId2131231115 = 2131231115;
    public static final int resId2131231116 = 2131231116;
    public static final int resId2131231117 = 2131231117;
    public static final int resId2131231119 = 2131231119;
    public static final int resId2131231121 = 2131231121;
    public static final int resId2131231122 = 2131231122;
    public static final int resId2131231123 = 2131231123;
    public static final int resId2131231126 = 2131231126;
    public static final int resId2131231136 = 2131231136;
    public static final int resId2131231137 = 2131231137;
    public static final int resId2131231138 = 2131231138;
    public static final int resId2131231139 = 2131231139;
    public static final int resId2131231140 = 2131231140;
    /**
     * The largest step in the table: 2131231241 minus the preceding 2131231140 is 101.
     */
    public static final int resId2131231241 = 2131231241;
    public static final int resId2131231242 = 2131231242;
    public static final int resId2131231251 = 2131231251;
    public static final int resId2131231252 = 2131231252;
    public static final int resId2131231253 = 2131231253;
    public static final int resId2131231260 = 2131231260;
    public static final int resId2131231267 = 2131231267;
    /**
     * 2131231322 stands alone, with a gap of 55 below it from 2131231267 and a gap of 94 above it
     * to 2131231416.
     */
    public static final int resId2131231322 = 2131231322;
    /**
     * 2131231416 through 2131231436 is the second long unbroken run, 21 consecutive values,
     * shorter only than the 25 starting at 2131230850.
     */
    public static final int resId2131231416 = 2131231416;
    public static final int resId2131231417 = 2131231417;
    public static final int resId2131231418 = 2131231418;
    public static final int resId2131231419 = 2131231419;
    public static final int resId2131231420 = 2131231420;
    public static final int resId2131231421 = 2131231421;
    public static final int resId2131231422 = 2131231422;
    public static final int resId2131231423 = 2131231423;
    public static final int resId2131231424 = 2131231424;
    public static final int resId2131231425 = 2131231425;
    public static final int resId2131231426 = 2131231426;
    public static final int resId2131231427 = 2131231427;
    public static final int resId2131231428 = 2131231428;
    public static final int resId2131231429 = 2131231429;
    public static final int resId2131231430 = 2131231430;
    public static final int resId2131231431 = 2131231431;
    public static final int resId2131231432 = 2131231432;
    public static final int resId2131231433 = 2131231433;
    public static final int resId2131231434 = 2131231434;
    public static final int resId2131231435 = 2131231435;
    public static final int resId2131231436 = 2131231436;
    public static final int resId2131231442 = 2131231442;
    public static final int resId2131231443 = 2131231443;
    public static final int resId2131231444 = 2131231444;
    public static final int resId2131231445 = 2131231445;
    public static final int resId2131231446 = 2131231446;
    public static final int resId2131231449 = 2131231449;
    public static final int resId2131231451 = 2131231451;
    public static final int resId2131231452 = 2131231452;
    public static final int resId2131231453 = 2131231453;
    public static final int resId2131231457 = 2131231457;
    public static final int resId2131231458 = 2131231458;
    public static final int resId2131231460 = 2131231460;
    public static final int resId2131231461 = 2131231461;
    public static final int resId2131231464 = 2131231464;
    public static final int resId2131231468 = 2131231468;
    public static final int resId2131231469 = 2131231469;
    public static final int resId2131231476 = 2131231476;
    public static final int resId2131231477 = 2131231477;
    public static final int resId2131231478 = 2131231478;
    public static final int resId2131231479 = 2131231479;
    /**
     * Runs such as 2131231511 through 2131231516 and 2131231521 through 2131231526 are split by
     * short gaps, so callers should read each field by name rather than infer its neighbours from
     * position.
     */
    public static final int resId2131231488 = 2131231488;
    public static final int resId2131231493 = 2131231493;
    public static final int resId2131231496 = 2131231496;
    public static final int resId2131231499 = 2131231499;
    public static final int resId2131231503 = 2131231503;
    public static final int resId2131231504 = 2131231504;
    public static final int resId2131231506 = 2131231506;
    public static final int resId2131231509 = 2131231509;
    public static final int resId2131231511 = 2131231511;
    public static final int resId2131231512 = 2131231512;
    public static final int resId2131231513 = 2131231513;
    public static final int resId2131231514 = 2131231514;
    public static final int resId2131231515 = 2131231515;
    public static final int resId2131231516 = 2131231516;
    public static final int resId2131231519 = 2131231519;
    public static final int resId2131231521 = 2131231521;
    public static final int resId2131231522 = 2131231522;
    public static final int resId2131231523 = 2131231523;
    public static final int resId2131231524 = 2131231524;
    public static final int resId2131231525 = 2131231525;
    public static final int resId2131231526 = 2131231526;
    public static final int resId2131231529 = 2131231529;
    public static final int resId2131231536 = 2131231536;
    public static final int resId2131231538 = 2131231538;
    public static final int resId2131231539 = 2131231539;
    public static final int resId2131231540 = 2131231540;
    public static final int resId2131231541 = 2131231541;
    public static final int resId2131231544 = 2131231544;
    public static final int resId2131231547 = 2131231547;
    public static final int resId2131231549 = 2131231549;
    public static final int resId2131231550 = 2131231550;
    public static final int resId2131231551 = 2131231551;
    public static final int resId2131231552 = 2131231552;
    public static final int resId2131231553 = 2131231553;
    public static final int resId2131231554 = 2131231554;
    public static final int resId2131231555 = 2131231555;
    public static final int resId2131231557 = 2131231557;
    public static final int resId2131231562 = 2131231562;
    public static final int resId2131231571 = 2131231571;
    public static final int resId2131231573 = 2131231573;
    public static final int resId2131231574 = 2131231574;
    /**
     * 2131231581 is the largest value and still below Integer.MAX_VALUE of 2147483647, so it fits
     * an int literal; any new field must also stay within that range, or the class will not
     * compile.
     */
    public static final int resId2131231581 = 2131231581;
}
