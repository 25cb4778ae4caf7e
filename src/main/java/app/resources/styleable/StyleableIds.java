/*
 * Provides shared lookup data in two forms: int constants whose values lie between 0 and 61, and
 * int arrays of large positive values that the static initializer fills once. The int fields are
 * compile-time constants, so Java copies their values into each class that reads them, and reading
 * one does not initialize this class. The first access to any array field runs the static block,
 * which builds every array in one pass. No method is declared and nothing here writes a field
 * after initialization, so the values and their order are the whole contract. The int constants
 * are declared in order of name, uppercase before lowercase.
 */
package app.resources.styleable;

/** Attribute indices and attribute id arrays used when reading styled view attributes. */
public final class StyleableIds {
  /**
   * Because each constant is a compile-time constant, a class compiled earlier keeps the old value
   * until it is recompiled. The values are not unique: attrIndexF, attrIndexU, attrIndexn and
   * attrIndexv are all 0, so two constants with the same value cannot both label cases in one
   * switch, since that is a compile error. attrIndexA and attrIndexB are 5 and 6. The other
   * uppercase names without a digit climb in steps of one: attrIndexF to attrIndexQ hold 0 to 11,
   * and attrIndexU to attrIndexZ hold 0 to 5.
   */
  public static final int attrIndexA = 5;
  /**
   * Among the constants ending in 0, attrIndexJ0 to attrIndexP0 run over 0 to 6, and attrIndexS0
   * and attrIndexT0 restart at 0 and 1. attrIndexa0 to attrIndexz0 cover 6 to 31, attrIndexA0 to
   * attrIndexE0 carry on with 32 to 36, and attrIndexF0 to attrIndexH0 hold 38 to 40.
   */
  public static final int attrIndexA0 = 32;
  /**
   * The constants ending in 2 restart often. attrIndexF2 and attrIndexG2, attrIndexI2 and
   * attrIndexJ2, attrIndexL2 and attrIndexM2, and attrIndexO2 and attrIndexP2 are each 0 and 1.
   * attrIndexR2 to attrIndexT2 hold 0 to 2, attrIndexk2 to attrIndexr2 hold 1 to 8, and
   * attrIndext2 to attrIndexz2 hold 0 to 6. attrIndexA2 to attrIndexC2 hold 7 to 9. attrIndexa2 to
   * attrIndexf2 hold 11 to 16, and then attrIndexg2 and attrIndexh2 take 19 and 20.
   */
  public static final int attrIndexA2 = 7;
  /**
   * Among the constants ending in 3, attrIndexw3 to attrIndexz3 hold 0 to 3 and attrIndexA3 to
   * attrIndexD3 continue with 4 to 7, so ordering by name splits that run across the two cases.
   * attrIndexL3 to attrIndexZ3 hold 0 to 14, attrIndexi3 to attrIndexr3 hold 0 to 9, and
   * attrIndexf3 is 0.
   */
  public static final int attrIndexA3 = 4;
  /**
   * The constants ending in 5 reach the highest value in the class. attrIndexK5 to attrIndexM5
   * hold 0 to 2, attrIndexa5 to attrIndexz5 hold 25 to 50, attrIndexA5 is 51, and attrIndexB5 to
   * attrIndexI5 hold 54 to 61. Any array read at attrIndexI5 needs at least 62 elements, because a
   * subscript of 61 on a shorter array throws ArrayIndexOutOfBoundsException.
   */
  public static final int attrIndexA5 = 51;
  public static final int attrIndexB = 6;
  public static final int attrIndexB0 = 33;
  /**
   * The constants ending in 1 form runs that climb by one. attrIndexB1 to attrIndexD1 hold 0 to 2,
   * attrIndexP1 to attrIndexZ1 hold 0 to 10, and attrIndexb1 and attrIndexc1 hold 0 and 1.
   * attrIndexe1 to attrIndexq1 hold 0 to 12, after which attrIndexr1 and attrIndexs1 jump to 15
   * and 16. attrIndexN1, attrIndexu1 and attrIndexw1 are 0, and attrIndexx1 is 1.
   */
  public static final int attrIndexB1 = 0;
  public static final int attrIndexB2 = 8;
  public static final int attrIndexB3 = 5;
  /**
   * The constants ending in 4 overlap heavily. attrIndexB4 to attrIndexZ4 hold 0 to 24, and
   * attrIndexa4 to attrIndexj4 hold 15 to 24 again. attrIndexl4 to attrIndexv4 hold 0 to 10,
   * followed by attrIndexw4 at 12 and attrIndexx4 at 14, and attrIndexz4 is 0. Equal values, such
   * as attrIndexQ4 and attrIndexa4 both at 15, belong to separate constants, so changing one
   * leaves the other as it is.
   */
  public static final int attrIndexB4 = 0;
  public static final int attrIndexB5 = 54;
  public static final int attrIndexC0 = 34;
  public static final int attrIndexC1 = 1;
  public static final int attrIndexC2 = 9;
  public static final int attrIndexC3 = 6;
  public static final int attrIndexC4 = 1;
  public static final int attrIndexC5 = 55;
  public static final int attrIndexD0 = 35;
  public static final int attrIndexD1 = 2;
  public static final int attrIndexD3 = 7;
  public static final int attrIndexD4 = 2;
  public static final int attrIndexD5 = 56;
  public static final int attrIndexE0 = 36;
  public static final int attrIndexE4 = 3;
  public static final int attrIndexE5 = 57;
  public static final int attrIndexF = 0;
  public static final int attrIndexF0 = 38;
  public static final int attrIndexF2 = 0;
  public static final int attrIndexF4 = 4;
  public static final int attrIndexF5 = 58;
  public static final int attrIndexG = 1;
  public static final int attrIndexG0 = 39;
  public static final int attrIndexG2 = 1;
  public static final int attrIndexG4 = 5;
  public static final int attrIndexG5 = 59;
  public static final int attrIndexH = 2;
  public static final int attrIndexH0 = 40;
  public static final int attrIndexH4 = 6;
  public static final int attrIndexH5 = 60;
  public static final int attrIndexI = 3;
  public static final int attrIndexI2 = 0;
  public static final int attrIndexI4 = 7;
  public static final int attrIndexI5 = 61;
  public static final int attrIndexJ = 4;
  public static final int attrIndexJ0 = 0;
  public static final int attrIndexJ2 = 1;
  public static final int attrIndexJ4 = 8;
  public static final int attrIndexK = 5;
  public static final int attrIndexK0 = 1;
  public static final int attrIndexK4 = 9;
  public static final int attrIndexK5 = 0;
  public static final int attrIndexL = 6;
  public static final int attrIndexL0 = 2;
  public static final int attrIndexL2 = 0;
  public static final int attrIndexL3 = 0;
  public static final int attrIndexL4 = 10;
  public static final int attrIndexL5 = 1;
  public static final int attrIndexM = 7;
  public static final int attrIndexM0 = 3;
  public static final int attrIndexM2 = 1;
  public static final int attrIndexM3 = 1;
  public static final int attrIndexM4 = 11;
  public static final int attrIndexM5 = 2;
  public static final int attrIndexN = 8;
  public static final int attrIndexN0 = 4;
  public static final int attrIndexN1 = 0;
  public static final int attrIndexN3 = 2;
  public static final int attrIndexN4 = 12;
  public static final int attrIndexO = 9;
  public static final int attrIndexO0 = 5;
  public static final int attrIndexO2 = 0;
  public static final int attrIndexO3 = 3;
  public static final int attrIndexO4 = 13;
  public static final int attrIndexP = 10;
  public static final int attrIndexP0 = 6;
  public static final int attrIndexP1 = 0;
  public static final int attrIndexP2 = 1;
  public static final int attrIndexP3 = 4;
  public static final int attrIndexP4 = 14;
  public static final int attrIndexQ = 11;
  public static final int attrIndexQ1 = 1;
  public static final int attrIndexQ3 = 5;
  public static final int attrIndexQ4 = 15;
  public static final int attrIndexR1 = 2;
  public static final int attrIndexR2 = 0;
  public static final int attrIndexR3 = 6;
  public static final int attrIndexR4 = 16;
  public static final int attrIndexS0 = 0;
  public static final int attrIndexS1 = 3;
  public static final int attrIndexS2 = 1;
  public static final int attrIndexS3 = 7;
  public static final int attrIndexS4 = 17;
  public static final int attrIndexT0 = 1;
  public static final int attrIndexT1 = 4;
  public static final int attrIndexT2 = 2;
  public static final int attrIndexT3 = 8;
  public static final int attrIndexT4 = 18;
  public static final int attrIndexU = 0;
  public static final int attrIndexU1 = 5;
  public static final int attrIndexU3 = 9;
  public static final int attrIndexU4 = 19;
  public static final int attrIndexV = 1;
  public static final int attrIndexV1 = 6;
  public static final int attrIndexV3 = 10;
  public static final int attrIndexV4 = 20;
  public static final int attrIndexW = 2;
  public static final int attrIndexW1 = 7;
  public static final int attrIndexW3 = 11;
  public static final int attrIndexW4 = 21;
  public static final int attrIndexX = 3;
  public static final int attrIndexX1 = 8;
  public static final int attrIndexX3 = 12;
  public static final int attrIndexX4 = 22;
  public static final int attrIndexY = 4;
  public static final int attrIndexY1 = 9;
  public static final int attrIndexY3 = 13;
  public static final int attrIndexY4 = 23;
  public static final int attrIndexZ = 5;
  public static final int attrIndexZ1 = 10;
  public static final int attrIndexZ3 = 14;
  public static final int attrIndexZ4 = 24;
  /**
   * From here the lowercase names follow the uppercase ones, because the declarations are ordered
   * by name with uppercase letters first. A family that shares a digit suffix is therefore spread
   * across both halves of the list.
   */
  public static final int attrIndexa0 = 6;
  public static final int attrIndexa2 = 11;
  public static final int attrIndexa4 = 15;
  public static final int attrIndexa5 = 25;
  public static final int attrIndexb0 = 7;
  public static final int attrIndexb1 = 0;
  public static final int attrIndexb2 = 12;
  public static final int attrIndexb4 = 16;
  public static final int attrIndexb5 = 26;
  public static final int attrIndexc0 = 8;
  public static final int attrIndexc1 = 1;
  public static final int attrIndexc2 = 13;
  public static final int attrIndexc4 = 17;
  public static final int attrIndexc5 = 27;
  public static final int attrIndexd0 = 9;
  public static final int attrIndexd2 = 14;
  public static final int attrIndexd4 = 18;
  public static final int attrIndexd5 = 28;
  public static final int attrIndexe0 = 10;
  public static final int attrIndexe1 = 0;
  public static final int attrIndexe2 = 15;
  public static final int attrIndexe4 = 19;
  public static final int attrIndexe5 = 29;
  public static final int attrIndexf0 = 11;
  public static final int attrIndexf1 = 1;
  public static final int attrIndexf2 = 16;
  public static final int attrIndexf3 = 0;
  public static final int attrIndexf4 = 20;
  public static final int attrIndexf5 = 30;
  public static final int attrIndexg0 = 12;
  public static final int attrIndexg1 = 2;
  public static final int attrIndexg2 = 19;
  public static final int attrIndexg4 = 21;
  public static final int attrIndexg5 = 31;
  public static final int attrIndexh0 = 13;
  public static final int attrIndexh1 = 3;
  public static final int attrIndexh2 = 20;
  public static final int attrIndexh4 = 22;
  public static final int attrIndexh5 = 32;
  public static final int attrIndexi0 = 14;
  public static final int attrIndexi1 = 4;
  public static final int attrIndexi3 = 0;
  public static final int attrIndexi4 = 23;
  public static final int attrIndexi5 = 33;
  public static final int attrIndexj0 = 15;
  public static final int attrIndexj1 = 5;
  public static final int attrIndexj3 = 1;
  public static final int attrIndexj4 = 24;
  public static final int attrIndexj5 = 34;
  public static final int attrIndexk0 = 16;
  public static final int attrIndexk1 = 6;
  public static final int attrIndexk2 = 1;
  public static final int attrIndexk3 = 2;
  public static final int attrIndexk5 = 35;
  public static final int attrIndexl0 = 17;
  public static final int attrIndexl1 = 7;
  public static final int attrIndexl2 = 2;
  public static final int attrIndexl3 = 3;
  public static final int attrIndexl4 = 0;
  public static final int attrIndexl5 = 36;
  public static final int attrIndexm0 = 18;
  public static final int attrIndexm1 = 8;
  public static final int attrIndexm2 = 3;
  public static final int attrIndexm3 = 4;
  public static final int attrIndexm4 = 1;
  public static final int attrIndexm5 = 37;
  /**
   * attrIndexn and attrIndexo hold 0 and 1, and attrIndexv to attrIndexz hold 0 to 4. The
   * lowercase names without a digit therefore start their own short runs rather than continuing
   * the uppercase ones.
   */
  public static final int attrIndexn = 0;
  public static final int attrIndexn0 = 19;
  public static final int attrIndexn1 = 9;
  public static final int attrIndexn2 = 4;
  public static final int attrIndexn3 = 5;
  public static final int attrIndexn4 = 2;
  public static final int attrIndexn5 = 38;
  public static final int attrIndexo = 1;
  public static final int attrIndexo0 = 20;
  public static final int attrIndexo1 = 10;
  public static final int attrIndexo2 = 5;
  public static final int attrIndexo3 = 6;
  public static final int attrIndexo4 = 3;
  public static final int attrIndexo5 = 39;
  public static final int attrIndexp0 = 21;
  public static final int attrIndexp1 = 11;
  public static final int attrIndexp2 = 6;
  public static final int attrIndexp3 = 7;
  public static final int attrIndexp4 = 4;
  public static final int attrIndexp5 = 40;
  public static final int attrIndexq0 = 22;
  public static final int attrIndexq1 = 12;
  public static final int attrIndexq2 = 7;
  public static final int attrIndexq3 = 8;
  public static final int attrIndexq4 = 5;
  public static final int attrIndexq5 = 41;
  public static final int attrIndexr0 = 23;
  public static final int attrIndexr1 = 15;
  public static final int attrIndexr2 = 8;
  public static final int attrIndexr3 = 9;
  public static final int attrIndexr4 = 6;
  public static final int attrIndexr5 = 42;
  public static final int attrIndexs0 = 24;
  public static final int attrIndexs1 = 16;
  public static final int attrIndexs4 = 7;
  public static final int attrIndexs5 = 43;
  public static final int attrIndext0 = 25;
  public static final int attrIndext2 = 0;
  public static final int attrIndext4 = 8;
  public static final int attrIndext5 = 44;
  public static final int attrIndexu0 = 26;
  public static final int attrIndexu1 = 0;
  public static final int attrIndexu2 = 1;
  public static final int attrIndexu4 = 9;
  public static final int attrIndexu5 = 45;
  public static final int attrIndexv = 0;
  public static final int attrIndexv0 = 27;
  public static final int attrIndexv2 = 2;
  public static final int attrIndexv4 = 10;
  public static final int attrIndexv5 = 46;
  public static final int attrIndexw = 1;
  public static final int attrIndexw0 = 28;
  public static final int attrIndexw1 = 0;
  public static final int attrIndexw2 = 3;
  public static final int attrIndexw3 = 0;
  public static final int attrIndexw4 = 12;
  public static final int attrIndexw5 = 47;
  public static final int attrIndexx = 2;
  public static final int attrIndexx0 = 29;
  public static final int attrIndexx1 = 1;
  public static final int attrIndexx2 = 4;
  public static final int attrIndexx3 = 1;
  public static final int attrIndexx4 = 14;
  public static final int attrIndexx5 = 48;
  public static final int attrIndexy = 3;
  public static final int attrIndexy0 = 30;
  public static final int attrIndexy2 = 5;
  public static final int attrIndexy3 = 2;
  public static final int attrIndexy5 = 49;
  public static final int attrIndexz = 4;
  public static final int attrIndexz0 = 31;
  public static final int attrIndexz2 = 6;
  public static final int attrIndexz3 = 3;
  public static final int attrIndexz4 = 0;

  /**
   * attrIndexz5 ends the lowercase run of names ending in 5 at 50, and attrIndexA5 continues that
   * run at 51.
   */
  public static final int attrIndexz5 = 50;
  /**
   * Each array field is a blank final that the static block below assigns exactly once, so
   * removing or repeating an assignment fails to compile. The final modifier fixes only the
   * reference, so the elements can still be overwritten through the public field. Each field holds
   * the single array object made by its own new int[] expression, so every reader of that field
   * sees such a write.
   */
  public static final int[] attrGroupA;
  public static final int[] attrGroupB;
  public static final int[] attrGroupC;
  public static final int[] attrGroupD;
  public static final int[] attrGroupE;
  public static final int[] attrGroupF;
  public static final int[] attrGroupG;
  public static final int[] attrGroupH;
  public static final int[] attrGroupI;
  public static final int[] attrGroupJ;
  public static final int[] attrGroupK;
  public static final int[] attrGroupL;
  public static final int[] attrGroupM;
  public static final int[] attrGroupP;
  public static final int[] attrGroupQ;
  public static final int[] attrGroupR;
  public static final int[] attrGroupS;
  public static final int[] attrGroupT;
  public static final int[] attrGroupU;
  public static final int[] attrGroupCa;
  public static final int[] attrGroupDa;
  public static final int[] attrGroupEa;
  public static final int[] attrGroupRa;
  public static final int[] attrGroupSa;
  public static final int[] attrGroupTa;
  public static final int[] attrGroupI0;
  public static final int[] attrGroupQ0;
  public static final int[] attrGroupR0;
  public static final int[] attrGroupU0;
  public static final int[] attrGroupV0;
  public static final int[] attrGroupW0;
  public static final int[] attrGroupX0;
  public static final int[] attrGroupY0;
  public static final int[] attrGroupZ0;
  public static final int[] attrGroupa1;
  public static final int[] attrGroupd1;
  public static final int[] attrGroupt1;
  public static final int[] attrGroupv1;
  public static final int[] attrGroupy1;
  public static final int[] attrGroupz1;
  public static final int[] attrGroupA1;
  public static final int[] attrGroupE1;
  public static final int[] attrGroupF1;
  public static final int[] attrGroupG1;
  public static final int[] attrGroupH1;
  public static final int[] attrGroupI1;
  public static final int[] attrGroupJ1;
  public static final int[] attrGroupK1;
  public static final int[] attrGroupL1;
  public static final int[] attrGroupM1;
  public static final int[] attrGroupO1;
  public static final int[] attrGroupi2;
  public static final int[] attrGroupj2;
  public static final int[] attrGroups2;
  public static final int[] attrGroupD2;
  public static final int[] attrGroupE2;
  public static final int[] attrGroupH2;
  public static final int[] attrGroupK2;
  public static final int[] attrGroupN2;
  public static final int[] attrGroupQ2;
  public static final int[] attrGroupU2;
  public static final int[] attrGroupV2;
  public static final int[] attrGroupW2;
  public static final int[] attrGroupX2;
  public static final int[] attrGroupY2;
  public static final int[] attrGroupZ2;
  public static final int[] attrGroupa3;
  public static final int[] attrGroupb3;
  public static final int[] attrGroupc3;
  public static final int[] attrGroupd3;
  public static final int[] attrGroupe3;
  public static final int[] attrGroupg3;
  public static final int[] attrGrouph3;
  public static final int[] attrGroups3;
  public static final int[] attrGroupt3;
  public static final int[] attrGroupu3;
  public static final int[] attrGroupv3;
  public static final int[] attrGroupE3;
  public static final int[] attrGroupF3;
  public static final int[] attrGroupG3;
  public static final int[] attrGroupH3;
  public static final int[] attrGroupI3;
  public static final int[] attrGroupJ3;
  public static final int[] attrGroupK3;
  public static final int[] attrGroupk4;
  public static final int[] attrGroupy4;
  public static final int[] attrGroupA4;
  public static final int[] attrGroupJ5;
  public static final int[] attrGroupN5;
  public static final int[] attrGroupO5;
  public static final int[] attrGroupP5;
  public static final int[] attrGroupQ5;
  public static final int[] attrGroupR5;
  public static final int[] attrGroupS5;

  static {
    // Runs once, when this class is first initialized, and builds the arrays in the order written.
    // Every array with two or more elements lists its values in strictly ascending order with no
    // repeats. In attrGroupA, for instance, 2130903108 sits at position 0 and 2130903987 is last
    // at position 28 of 29. Inserting a value in the middle moves every later element up by one
    // position.
    attrGroupA = new int[] {2130903108, 2130903115, 2130903116, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903321, 2130903363, 2130903364, 2130903392, 2130903480, 2130903486, 2130903492, 2130903493, 2130903496, 2130903515, 2130903531, 2130903649, 2130903712, 2130903758, 2130903765, 2130903766, 2130903873, 2130903876, 2130903977, 2130903987};
    // attrGroupB and attrGroupC each hold one value, so 0 is their only valid subscript.
    attrGroupB = new int[] {16842931};
    attrGroupC = new int[] {16843071};
    // attrGroupD is empty: its length is 0, a loop over it runs no times, and any subscript, even
    // 0, throws ArrayIndexOutOfBoundsException.
    attrGroupD = new int[0];
    // attrGroupE shares 2130903108, 2130903115, 2130903480, 2130903876 and 2130903987 with
    // attrGroupA, but at other positions. For example, 2130903480 is at position 3 here and at
    // position 13 in attrGroupA, so a position in one array does not carry over to the other.
    attrGroupE = new int[] {2130903108, 2130903115, 2130903242, 2130903480, 2130903876, 2130903987};
    attrGroupF = new int[] {2130903412, 2130903516};
    // attrGroupG starts with 16842994 and then moves to 2130903167 and up. The ascending order
    // puts the eight-digit values ahead of the ten-digit ones in every array that mixes the two.
    attrGroupG = new int[] {16842994, 2130903167, 2130903168, 2130903636, 2130903637, 2130903709, 2130903824, 2130903828};
    // attrGroupH holds the same six values as attrGroupF3 further down, in a separate array.
    attrGroupH = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    attrGroupI = new int[] {16842960, 16843161};
    attrGroupJ = new int[] {16843161, 16843849, 16843850, 16843851};
    attrGroupK = new int[] {16842964, 16843919, 16844096, 2130903392, 2130903413, 2130903627, 2130903628, 2130903864};
    attrGroupL = new int[] {2130903856, 2130903857, 2130903861, 2130903862};
    attrGroupM = new int[] {2130903623, 2130903624};
    attrGroupP = new int[] {16843033, 2130903847, 2130903975, 2130903976};
    attrGroupQ = new int[] {16843074, 2130903971, 2130903972, 2130903973};
    attrGroupR = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    attrGroupS = new int[] {16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105, 2130903376, 2130903377, 2130903378, 2130903379, 2130903381, 2130903382, 2130903383, 2130903384, 2130903395, 2130903435, 2130903457, 2130903466, 2130903553, 2130903630, 2130903915, 2130903949};
    // attrGroupT is the longest array in the class at 127 elements, so its valid subscripts run
    // from 0 to 126.
    attrGroupT = new int[] {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903079, 2130903080, 2130903081, 2130903082, 2130903098, 2130903143, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903170, 2130903171, 2130903198, 2130903205, 2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903261, 2130903262, 2130903269, 2130903293, 2130903338, 2130903347, 2130903353, 2130903365, 2130903367, 2130903386, 2130903387, 2130903389, 2130903390, 2130903391, 2130903492, 2130903509, 2130903632, 2130903633, 2130903634, 2130903635, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903735, 2130903736, 2130903737, 2130903757, 2130903759, 2130903777, 2130903779, 2130903780, 2130903781, 2130903807, 2130903808, 2130903809, 2130903810, 2130903838, 2130903839, 2130903883, 2130903926, 2130903928, 2130903929, 2130903930, 2130903932, 2130903933, 2130903934, 2130903935, 2130903943, 2130903944, 2130903998, 2130903999, 2130904000, 2130904001, 2130904029, 2130904081, 2130904082, 2130904083, 2130904084, 2130904085, 2130904086, 2130904087, 2130904088, 2130904089, 2130904090};
    attrGroupU = new int[] {2130903109, 2130903119, 2130903121, 2130903494, 2130903674, 2130903716, 2130904028};
    attrGroupCa = new int[] {2130903117, 2130903392, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903487, 2130903728, 2130903730, 2130903731};
    attrGroupDa = new int[] {2130903117, 2130903392, 2130903523, 2130903526, 2130903528, 2130903529, 2130903532, 2130903544, 2130903545, 2130903546, 2130903552, 2130903681};
    attrGroupEa = new int[] {16843840, 2130903117, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903134, 2130903135, 2130903136, 2130903472, 2130903813, 2130903816};
    attrGroupRa = new int[] {2130903083};
    attrGroupSa = new int[] {16843071, 16843072, 2130903175, 2130903176, 2130903177, 2130903179, 2130903180, 2130903181, 2130903286, 2130903287, 2130903288, 2130903289, 2130903290};
    attrGroupTa = new int[] {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903201, 2130903202, 2130903203, 2130903204, 2130903206, 2130903207, 2130903208, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903221, 2130903222, 2130903223, 2130903225, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241, 2130903404, 2130903485, 2130903497, 2130903501, 2130903793, 2130903813, 2130903816, 2130903821, 2130903945, 2130903954};
    attrGroupI0 = new int[] {2130903200, 2130903217, 2130903218, 2130903219, 2130903811, 2130903829, 2130903830};
    attrGroupQ0 = new int[] {2130903245, 2130903246, 2130903291, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903419, 2130903420, 2130903677, 2130903802, 2130903804, 2130903865, 2130903977, 2130903978, 2130903997};
    attrGroupR0 = new int[] {2130903561, 2130903562};
    attrGroupU0 = new int[] {16843173, 16843551, 16844359, 2130903084, 2130903549};
    attrGroupV0 = new int[] {16843015, 2130903165, 2130903172, 2130903173};
    attrGroupW0 = new int[] {2130903548, 2130903863};
    attrGroupX0 = new int[] {16842931, 2130903558, 2130903559, 2130903560, 2130903609, 2130903619, 2130903620};
    attrGroupY0 = new int[] {2130903093, 2130903094, 2130903122, 2130903247, 2130903380, 2130903471, 2130903837, 2130903961};
    attrGroupZ0 = new int[] {2130903392, 2130903421, 2130903485, 2130903821, 2130903827};
    attrGroupa1 = new int[] {2130903126, 2130903127};
    attrGroupd1 = new int[] {16842766, 2130903117, 2130903118, 2130903140, 2130903392, 2130903404, 2130903428, 2130903429, 2130903485, 2130903495, 2130903676, 2130903764, 2130903793, 2130903813, 2130903816, 2130903821, 2130904025};
    // attrGroupt1 holds only the first value of attrGroupa1, and the two fields still refer to
    // separate arrays.
    attrGroupt1 = new int[] {2130903126};
    attrGroupv1 = new int[] {2130903540, 2130903631};
    attrGroupy1 = new int[] {2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464};
    attrGroupz1 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130903456, 2130903465, 2130903466, 2130903467, 2130904023};
    attrGroupA1 = new int[] {16843017, 16843264, 2130903468};
    attrGroupE1 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    attrGroupF1 = new int[] {16843173, 16844052};
    attrGroupG1 = new int[] {2130903728, 2130903730, 2130903731};
    attrGroupH1 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130903364, 2130903366, 2130903680, 2130903820};
    attrGroupI1 = new int[] {16842931, 16842996, 16842997, 16843137};
    attrGroupJ1 = new int[] {16843436, 16843437};
    attrGroupK1 = new int[] {2130903110, 2130903111, 2130903112, 2130903113};
    attrGroupL1 = new int[] {2130903651, 2130903652, 2130903653, 2130903654, 2130903655};
    attrGroupM1 = new int[] {16843296};
    attrGroupO1 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903117, 2130903118, 2130903300, 2130903392, 2130903496, 2130903498, 2130903499, 2130903500, 2130903502, 2130903503, 2130903793, 2130903813, 2130903816, 2130903868, 2130903869};
    attrGroupi2 = new int[] {2130903199, 2130903811, 2130903830};
    attrGroupj2 = new int[] {16843277, 2130903325, 2130903326, 2130903327, 2130903328, 2130903778, 2130904091, 2130904092, 2130904093};
    attrGroups2 = new int[] {16843191, 16843192, 16843193, 16843194, 2130903524, 2130903533, 2130903534, 2130903541, 2130903542, 2130903546};
    attrGroupD2 = new int[] {16843237, 2130903178, 2130903201, 2130903203, 2130903793, 2130903813, 2130903816, 2130903858, 2130903868, 2130903869};
    // attrGroupE2 and attrGroupH2 have identical contents, as do attrGroupH and attrGroupF3.
    // Arrays.equals reports each pair equal, while == between the fields is false because each new
    // int[] creates its own array. A write to one array is therefore not seen through the other
    // field.
    attrGroupE2 = new int[] {2130903172, 2130904026};
    attrGroupH2 = new int[] {2130903172, 2130904026};
    // The two values in attrGroupK2 are also the first two of attrGroups3. They appear next to
    // each other and in the same order inside attrGroupEa, attrGroupTa, attrGroupd1, attrGroupO1,
    // attrGroupD2 and attrGroupA4.
    attrGroupK2 = new int[] {2130903813, 2130903816};
    attrGroupN2 = new int[] {16844159, 2130903630};
    // attrGroupQ2 is attrGroupN2 with 16842804 placed in front, which keeps the ascending order
    // because 16842804 is the smaller value.
    attrGroupQ2 = new int[] {16842804, 16844159, 2130903630};
    attrGroupU2 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    attrGroupV2 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903085, 2130903279, 2130903502, 2130903503, 2130903717, 2130903819, 2130904003};
    attrGroupW2 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903763, 2130903871};
    attrGroupX2 = new int[] {16842964, 16842973, 16843039, 2130903392, 2130903479, 2130903523, 2130903525, 2130903527, 2130903528, 2130903529, 2130903530, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903543, 2130903546, 2130903681};
    attrGroupY2 = new int[] {16843126, 16843465, 2130903725};
    attrGroupZ2 = new int[] {2130903855};
    attrGroupa3 = new int[] {2130904027};
    attrGroupb3 = new int[] {2130903727, 2130903733};
    attrGroupc3 = new int[] {16842948, 16842987, 16842993, 2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903557, 2130903791, 2130903836, 2130903848};
    attrGroupd3 = new int[] {2130903517};
    attrGroupe3 = new int[] {2130903133};
    attrGroupg3 = new int[] {16842970, 16843039, 16843296, 16843364, 2130903235, 2130903270, 2130903330, 2130903474, 2130903504, 2130903554, 2130903773, 2130903774, 2130903805, 2130903806, 2130903872, 2130903880, 2130904035};
    attrGrouph3 = new int[] {2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305};
    attrGroups3 = new int[] {2130903813, 2130903816, 2130903868, 2130903869};
    attrGroupt3 = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130903476, 2130903477, 2130903550, 2130903551, 2130903962, 2130903963, 2130903964, 2130903968, 2130903969, 2130903970, 2130904008, 2130904009, 2130904010, 2130904011};
    attrGroupu3 = new int[] {2130903833, 2130903834, 2130903835};
    attrGroupv3 = new int[] {16843039, 2130903076, 2130903089, 2130903114, 2130903117, 2130903118, 2130903392, 2130903672};
    attrGroupE3 = new int[] {16842930, 16843126, 16843131, 16843362, 2130903758};
    attrGroupF3 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    attrGroupG3 = new int[] {16843161};
    attrGroupH3 = new int[] {16843044, 16843045, 16843074, 2130903823, 2130903840, 2130903881, 2130903882, 2130903884, 2130903965, 2130903966, 2130903967, 2130904007, 2130904012, 2130904013};
    // The single value in attrGroupI3, 2130904026, is also the last element of attrGroupE2 and
    // attrGroupH2.
    attrGroupI3 = new int[] {2130904026};
    attrGroupJ3 = new int[] {16842754, 16842994, 16843087};
    attrGroupK3 = new int[] {2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903894, 2130903895, 2130903896, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903904, 2130903905, 2130903906, 2130903908, 2130903909, 2130903910};
    attrGroupk4 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903457, 2130903466, 2130903915, 2130903949};
    attrGroupy4 = new int[] {2130903947};
    // attrGroupA4 holds 62 elements, so its valid subscripts are 0 to 61, the same span as the int
    // constants above.
    attrGroupA4 = new int[] {16842766, 16842906, 16843088, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310, 2130903311, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400, 2130903401, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903481, 2130903482, 2130903483, 2130903484, 2130903488, 2130903489, 2130903490, 2130903491, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903751, 2130903752, 2130903753, 2130903760, 2130903761, 2130903762, 2130903813, 2130903816, 2130903850, 2130903851, 2130903852, 2130903853, 2130903854, 2130903877, 2130903878, 2130903879};
    attrGroupJ5 = new int[] {16842804, 2130903402, 2130903403};
    // attrGroupN5 holds 30 elements, so its valid subscripts are 0 to 29.
    attrGroupN5 = new int[] {16842927, 16843072, 2130903166, 2130903243, 2130903244, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903649, 2130903650, 2130903673, 2130903681, 2130903710, 2130903711, 2130903758, 2130903873, 2130903874, 2130903875, 2130903977, 2130903979, 2130903980, 2130903981, 2130903982, 2130903983, 2130903984, 2130903985, 2130903986};
    attrGroupO5 = new int[] {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903117};
    attrGroupP5 = new int[] {16842752, 16842970, 2130903729, 2130903732, 2130903959};
    attrGroupQ5 = new int[] {16842964, 2130903117, 2130903118};
    attrGroupR5 = new int[] {16842948};
    // Every value in the class is positive. The largest, 2130904093 in attrGroupj2, stays below
    // Integer.MAX_VALUE of 2147483647, so each literal fits an int without a long suffix.
    attrGroupS5 = new int[] {16842960, 16842994, 16842995};
  }
}
