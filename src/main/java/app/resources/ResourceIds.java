/*
 * Holds 163 shared int arrays of attribute ids. The static initializer fills every one of them the
 * first time any field of the class is touched. Each non-empty array lists distinct ids in
 * strictly ascending order, and any ids below 2130903040 come before the larger ones. A reader
 * picks values out by position; imageViewExAttrs, read at index 0, is one example. So an array's
 * order is its index map, and the same id can sit at different indices in different arrays.
 * Nothing in the class reads or writes the arrays after they are built.
 */
package app.resources;

/**
 * Attribute id arrays used when reading styled attributes.
 */
public final class ResourceIds {
	/**
	 * final fixes only the reference. The elements belong to one shared instance per field, so a
	 * write into any element would change what every later reader of that field sees.
	 */
	public static final int[] attrSetA;
	public static final int[] attrSetB;
	public static final int[] attrSetC;
	public static final int[] attrSetD;
	public static final int[] attrSetE;
	public static final int[] attrSetF;
	public static final int[] attrSetG;
	public static final int[] attrSetH;
	public static final int[] attrSetI;
	public static final int[] attrSetJ;
	public static final int[] attrSetK;
	public static final int[] attrSetL;
	public static final int[] attrSetM;
	public static final int[] attrSetN;
	public static final int[] attrSetO;
	public static final int[] attrSetP;
	public static final int[] attrSetQ;
	public static final int[] attrSetR;
	public static final int[] attrSetS;
	public static final int[] attrSetT;
	public static final int[] attrSetU;
	public static final int[] attrSetV;
	public static final int[] attrSetW;
	public static final int[] attrSetX;
	public static final int[] attrSetY;
	public static final int[] attrSetZ;
	public static final int[] attrSetUpperA;
	public static final int[] attrSetUpperB;
	public static final int[] attrSetUpperC;
	public static final int[] attrSetUpperD;
	public static final int[] attrSetUpperE;
	public static final int[] attrSetUpperF;
	public static final int[] attrSetUpperG;
	public static final int[] attrSetUpperH;
	public static final int[] attrSetUpperI;
	public static final int[] attrSetUpperJ;
	public static final int[] attrSetUpperK;
	public static final int[] attrSetUpperL;
	public static final int[] attrSetUpperM;
	public static final int[] attrSetUpperN;
	public static final int[] attrSetUpperO;
	public static final int[] attrSetUpperP;
	public static final int[] attrSetUpperQ;
	public static final int[] attrSetUpperR;
	public static final int[] attrSetUpperS;
	public static final int[] attrSetUpperT;
	public static final int[] attrSetUpperU;
	public static final int[] attrSetUpperV;
	public static final int[] attrSetUpperW;
	public static final int[] attrSetUpperX;
	public static final int[] attrSetUpperY;
	public static final int[] attrSetUpperZ;
	public static final int[] attrSetA0;
	public static final int[] attrSetB0;
	public static final int[] attrSetC0;
	public static final int[] attrSetD0;
	public static final int[] attrSetE0;
	public static final int[] attrSetF0;
	public static final int[] attrSetG0;
	public static final int[] attrSetH0;
	public static final int[] attrSetI0;
	public static final int[] attrSetJ0;
	public static final int[] attrSetK0;
	public static final int[] attrSetL0;
	public static final int[] attrSetM0;
	public static final int[] attrSetN0;
	public static final int[] attrSetO0;
	public static final int[] attrSetP0;
	public static final int[] attrSetQ0;
	public static final int[] attrSetR0;
	public static final int[] attrSetS0;
	public static final int[] attrSetT0;
	public static final int[] attrSetU0;
	public static final int[] attrSetV0;
	public static final int[] attrSetW0;
	public static final int[] attrSetX0;
	public static final int[] attrSetY0;
	public static final int[] attrSetZ0;
	public static final int[] attrSetUpperA0;
	public static final int[] attrSetUpperB0;
	public static final int[] attrSetUpperC0;
	public static final int[] attrSetUpperD0;
	public static final int[] attrSetUpperE0;
	public static final int[] attrSetUpperF0;
	public static final int[] attrSetUpperG0;
	public static final int[] attrSetUpperH0;
	public static final int[] attrSetUpperI0;
	public static final int[] attrSetUpperJ0;
	public static final int[] attrSetUpperK0;
	public static final int[] attrSetUpperL0;
	public static final int[] attrSetUpperM0;
	public static final int[] attrSetUpperN0;
	public static final int[] attrSetUpperO0;
	public static final int[] attrSetUpperP0;
	public static final int[] attrSetUpperQ0;
	public static final int[] attrSetUpperR0;
	public static final int[] attrSetUpperS0;
	public static final int[] attrSetUpperT0;
	public static final int[] attrSetUpperU0;
	public static final int[] attrSetUpperV0;
	public static final int[] attrSetUpperW0;
	public static final int[] attrSetUpperX0;
	public static final int[] attrSetUpperY0;
	public static final int[] attrSetUpperZ0;
	public static final int[] attrSetA1;
	public static final int[] attrSetB1;
	public static final int[] attrSetC1;
	public static final int[] attrSetD1;
	public static final int[] attrSetE1;
	public static final int[] attrSetF1;
	public static final int[] attrSetG1;
	public static final int[] attrSetH1;
	public static final int[] attrSetI1;
	public static final int[] attrSetJ1;
	public static final int[] attrSetK1;
	public static final int[] attrSetL1;
	public static final int[] attrSetM1;
	public static final int[] attrSetN1;
	public static final int[] attrSetO1;
	public static final int[] attrSetP1;
	public static final int[] attrSetQ1;
	public static final int[] attrSetR1;
	public static final int[] attrSetS1;
	public static final int[] attrSetT1;
	public static final int[] attrSetU1;
	public static final int[] attrSetV1;
	public static final int[] attrSetW1;
	public static final int[] attrSetX1;
	public static final int[] attrSetY1;
	public static final int[] attrSetZ1;
	public static final int[] attrSetUpperA1;
	public static final int[] attrSetUpperB1;
	public static final int[] attrSetUpperC1;
	public static final int[] attrSetUpperD1;
	public static final int[] attrSetUpperE1;
	public static final int[] attrSetUpperF1;
	public static final int[] attrSetUpperG1;
	public static final int[] attrSetUpperH1;
	public static final int[] attrSetUpperI1;
	public static final int[] attrSetUpperJ1;
	public static final int[] attrSetUpperK1;
	public static final int[] attrSetUpperL1;
	public static final int[] attrSetUpperM1;
	public static final int[] attrSetUpperN1;
	public static final int[] attrSetUpperO1;
	public static final int[] attrSetUpperP1;
	public static final int[] attrSetUpperQ1;
	public static final int[] attrSetUpperR1;
	public static final int[] attrSetUpperS1;
	public static final int[] attrSetUpperT1;
	public static final int[] attrSetUpperU1;
	public static final int[] attrSetUpperV1;
	public static final int[] attrSetUpperW1;
	public static final int[] attrSetUpperX1;
	public static final int[] attrSetUpperY1;
	public static final int[] attrSetUpperZ1;
	public static final int[] attrSetA2;
	public static final int[] attrSetB2;
	public static final int[] attrSetC2;
	public static final int[] attrSetD2;
	public static final int[] attrSetE2;
	public static final int[] attrSetF2;
	/**
	 * Unlike the attrSet fields, this table is sized rather than listed. Its length of one makes
	 * index 0 the only position a reader may use without an ArrayIndexOutOfBoundsException.
	 */
	public static final int[] imageViewExAttrs;
	static {
		// Twenty-nine ids. 2130903374 sits at index 12 here, at index 0 in attrSetUpperU and at
		// index 1 in attrSetV. A position taken from one array therefore cannot be reused against
		// another, even for the same id.
		attrSetA = new int[] {
			2130903104,
			2130903111,
			2130903112,
			2130903283,
			2130903284,
			2130903285,
			2130903286,
			2130903287,
			2130903288,
			2130903326,
			2130903348,
			2130903349,
			2130903374,
			2130903469,
			2130903476,
			2130903482,
			2130903483,
			2130903486,
			2130903499,
			2130903517,
			2130903632,
			2130903724,
			2130903775,
			2130903782,
			2130903783,
			2130903895,
			2130903899,
			2130903995,
			2130904007
		};
		// A single-element table: index 0 is its only valid position, and a read at index 1 throws
		// ArrayIndexOutOfBoundsException. attrSetC, attrSetW and the other one-id tables follow
		// the same rule.
		attrSetB = new int[] {
			16842931
		};
		attrSetC = new int[] {
			16843071
		};
		// A zero-length table. Any indexed read throws ArrayIndexOutOfBoundsException, so a reader
		// of it gets no values at all. It is a distinct object from the other empty tables
		// assigned further down.
		attrSetD = new int[0];
		// The first two ids match attrSetA at the same indices, 0 and 1. After that the layouts
		// part ways: 2130903899 is index 4 here but index 26 in attrSetA, and 2130904007 is index
		// 5 here against 28 there.
		attrSetE = new int[] {
			2130903104,
			2130903111,
			2130903244,
			2130903469,
			2130903899,
			2130904007
		};
		attrSetF = new int[] {
			2130903398,
			2130903505
		};
		// 16842755 opens this table, and 2130903040 follows it. 2130903040 is the smallest of the
		// larger ids in this class, so the ascending rule puts it straight after the one smaller
		// id.
		attrSetG = new int[] {
			16842755,
			2130903040,
			2130903331,
			2130903332,
			2130903939
		};
		attrSetH = new int[] {
			16842994,
			2130903175,
			2130903176,
			2130903620,
			2130903621,
			2130903719,
			2130903857,
			2130903859
		};
		// Holds the same six ids in the same order as attrSetUpperK1, but it is a separate array
		// object. The two compare unequal with == while Arrays.equals reports them equal.
		attrSetI = new int[] {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
		};
		attrSetJ = new int[] {
			16842960,
			16843161
		};
		attrSetK = new int[] {
			16843161,
			16843849,
			16843850,
			16843851
		};
		attrSetL = new int[] {
			16842964,
			16843919,
			16844096,
			2130903374,
			2130903399,
			2130903610,
			2130903611,
			2130903889
		};
		attrSetM = new int[] {
			2130903883,
			2130903884,
			2130903886,
			2130903887
		};
		attrSetN = new int[] {
			2130903608,
			2130903609
		};
		attrSetO = new int[] {
			16843033,
			2130903873,
			2130903991,
			2130903993
		};
		attrSetP = new int[] {
			16843074,
			2130903987,
			2130903988,
			2130903989
		};
		attrSetQ = new int[] {
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
		};
		// Shares its last four ids with attrSetUpperS1, but not their positions: 2130903445 is
		// index 15 here and index 12 there. This table also jumps from 2130903360 to 2130903362,
		// so 2130903362 lands at index 10.
		attrSetR = new int[] {
			16842804,
			2130903098,
			2130903099,
			2130903100,
			2130903101,
			2130903102,
			2130903357,
			2130903358,
			2130903359,
			2130903360,
			2130903362,
			2130903363,
			2130903364,
			2130903365,
			2130903423,
			2130903445,
			2130903454,
			2130903539,
			2130903613,
			2130903943,
			2130903971
		};
		// The largest table, with 127 ids: two below 2130903040, then 125 larger ones. Its runs
		// have gaps, so counting forward from the start of a run fails. 2130903041 is index 2 and
		// 2130903053 is index 14, but 2130903055 follows at index 15 because 2130903054 is absent.
		attrSetS = new int[] {
			16842839,
			16842926,
			2130903041,
			2130903042,
			2130903043,
			2130903044,
			2130903045,
			2130903046,
			2130903047,
			2130903048,
			2130903049,
			2130903050,
			2130903051,
			2130903052,
			2130903053,
			2130903055,
			2130903056,
			2130903057,
			2130903058,
			2130903059,
			2130903060,
			2130903061,
			2130903062,
			2130903063,
			2130903064,
			2130903065,
			2130903066,
			2130903067,
			2130903068,
			2130903069,
			2130903070,
			2130903071,
			2130903072,
			2130903073,
			2130903077,
			2130903078,
			2130903079,
			2130903080,
			2130903081,
			2130903097,
			2130903135,
			2130903168,
			2130903169,
			2130903170,
			2130903171,
			2130903172,
			2130903178,
			2130903179,
			2130903198,
			2130903208,
			2130903252,
			2130903253,
			2130903254,
			2130903255,
			2130903256,
			2130903257,
			2130903258,
			2130903265,
			2130903266,
			2130903273,
			2130903298,
			2130903345,
			2130903346,
			2130903347,
			2130903350,
			2130903352,
			2130903368,
			2130903369,
			2130903371,
			2130903372,
			2130903373,
			2130903482,
			2130903497,
			2130903616,
			2130903617,
			2130903618,
			2130903619,
			2130903622,
			2130903623,
			2130903624,
			2130903625,
			2130903626,
			2130903627,
			2130903628,
			2130903629,
			2130903630,
			2130903749,
			2130903750,
			2130903751,
			2130903774,
			2130903776,
			2130903786,
			2130903788,
			2130903789,
			2130903790,
			2130903839,
			2130903840,
			2130903841,
			2130903842,
			2130903869,
			2130903870,
			2130903909,
			2130903954,
			2130903956,
			2130903957,
			2130903958,
			2130903960,
			2130903961,
			2130903962,
			2130903963,
			2130903966,
			2130903967,
			2130904010,
			2130904011,
			2130904012,
			2130904013,
			2130904052,
			2130904061,
			2130904062,
			2130904063,
			2130904064,
			2130904065,
			2130904066,
			2130904067,
			2130904068,
			2130904069,
			2130904070
		};
		attrSetT = new int[] {
			2130903105,
			2130903115,
			2130903117,
			2130903484,
			2130903676,
			2130903730,
			2130904051
		};
		attrSetU = new int[] {
			16843065,
			2130903474,
			2130903500,
			2130903687,
			2130903850,
			2130903852,
			2130904020,
			2130904023,
			2130904025
		};
		attrSetV = new int[] {
			2130903113,
			2130903374,
			2130903411,
			2130903412,
			2130903413,
			2130903414,
			2130903415,
			2130903477,
			2130903742,
			2130903744,
			2130903745
		};
		attrSetW = new int[] {
			2130903512
		};
		attrSetX = new int[] {
			16843039,
			16843840,
			2130903113,
			2130903124,
			2130903125,
			2130903126,
			2130903127,
			2130903128,
			2130903130,
			2130903131,
			2130903132,
			2130903463,
			2130903742,
			2130903744,
			2130903745,
			2130903748,
			2130903845,
			2130903848
		};
		// Fourteen consecutive ids, so index i holds 2130903154 + i; for example, index 13 holds
		// 2130903167. That arithmetic stays valid only while no id is dropped from the middle.
		attrSetY = new int[] {
			2130903154,
			2130903155,
			2130903156,
			2130903157,
			2130903158,
			2130903159,
			2130903160,
			2130903161,
			2130903162,
			2130903163,
			2130903164,
			2130903165,
			2130903166,
			2130903167
		};
		attrSetZ = new int[] {
			2130903082
		};
		// Lists 2130903289 to 2130903295 but skips 2130903291 and 2130903294. As a result,
		// 2130903292 is index 10 here, while attrSetUpperD1, which holds the full run from index
		// 0, has it at index 3.
		attrSetUpperA = new int[] {
			16843071,
			16843072,
			2130903189,
			2130903190,
			2130903191,
			2130903193,
			2130903194,
			2130903195,
			2130903289,
			2130903290,
			2130903292,
			2130903293,
			2130903295
		};
		// Forty-two ids, with seven ids below 2130903040 placed first. Every larger id's index is
		// therefore its rank among the larger ids plus seven.
		attrSetUpperB = new int[] {
			16842804,
			16842901,
			16842904,
			16842923,
			16843039,
			16843087,
			16843237,
			2130903202,
			2130903203,
			2130903206,
			2130903207,
			2130903209,
			2130903210,
			2130903211,
			2130903213,
			2130903214,
			2130903215,
			2130903216,
			2130903217,
			2130903218,
			2130903219,
			2130903224,
			2130903225,
			2130903226,
			2130903228,
			2130903237,
			2130903238,
			2130903239,
			2130903240,
			2130903241,
			2130903242,
			2130903243,
			2130903388,
			2130903475,
			2130903487,
			2130903491,
			2130903797,
			2130903845,
			2130903848,
			2130903854,
			2130903968,
			2130903972
		};
		// Shares 2130903843 and 2130903861 with attrSetUpperF0, at indices 4 and 6 here and at 1
		// and 2 there.
		attrSetUpperC = new int[] {
			2130903201,
			2130903220,
			2130903221,
			2130903222,
			2130903843,
			2130903860,
			2130903861
		};
		attrSetUpperD = new int[] {
			2130903501,
			2130903503,
			2130903504
		};
		attrSetUpperE = new int[] {
			2130903233,
			2130903236
		};
		attrSetUpperF = new int[] {
			2130903234,
			2130903668,
			2130903844
		};
		attrSetUpperG = new int[] {
			2130903248,
			2130903249,
			2130903296,
			2130903401,
			2130903402,
			2130903403,
			2130903404,
			2130903405,
			2130903406,
			2130903407,
			2130903410,
			2130903456,
			2130903679,
			2130903834,
			2130903836,
			2130903890,
			2130903995,
			2130903997,
			2130903998,
			2130904009
		};
		attrSetUpperH = new int[] {
			2130903552,
			2130903553
		};
		attrSetUpperI = new int[] {
			2130903377,
			2130903378,
			2130903738
		};
		attrSetUpperJ = new int[] {
			16843173,
			16843551,
			2130903083
		};
		attrSetUpperK = new int[] {
			16843015,
			2130903173,
			2130903180,
			2130903181
		};
		// 110 ids: 27 ids below 2130903040 at indices 0 to 26, then the larger ones. Within the
		// long run from 2130903554 to 2130903604 only 2130903596 is missing, so 2130903554 lands
		// at index 53 and 2130903586 at index 85.
		attrSetUpperL = new int[] {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130903088,
			2130903119,
			2130903120,
			2130903121,
			2130903197,
			2130903278,
			2130903279,
			2130903356,
			2130903425,
			2130903426,
			2130903427,
			2130903428,
			2130903429,
			2130903430,
			2130903431,
			2130903432,
			2130903433,
			2130903434,
			2130903435,
			2130903436,
			2130903437,
			2130903439,
			2130903440,
			2130903441,
			2130903442,
			2130903443,
			2130903554,
			2130903555,
			2130903556,
			2130903557,
			2130903558,
			2130903559,
			2130903560,
			2130903561,
			2130903562,
			2130903563,
			2130903564,
			2130903565,
			2130903566,
			2130903567,
			2130903568,
			2130903569,
			2130903570,
			2130903571,
			2130903572,
			2130903573,
			2130903574,
			2130903575,
			2130903576,
			2130903577,
			2130903578,
			2130903579,
			2130903580,
			2130903581,
			2130903582,
			2130903583,
			2130903584,
			2130903585,
			2130903586,
			2130903587,
			2130903588,
			2130903589,
			2130903590,
			2130903591,
			2130903592,
			2130903593,
			2130903594,
			2130903595,
			2130903597,
			2130903598,
			2130903599,
			2130903600,
			2130903601,
			2130903602,
			2130903603,
			2130903604,
			2130903712,
			2130903713,
			2130903757,
			2130903764,
			2130904029,
			2130904031,
			2130904053
		};
		// Ninety-one ids, with a 14-id smaller prefix in place of attrSetUpperL's 27. 2130903275
		// is added among the larger ids and 2130903088 and 2130903356 are left out. As a result,
		// 2130903425 is index 21 here against 35 in attrSetUpperL.
		attrSetUpperM = new int[] {
			16842948,
			16842965,
			16842966,
			16842967,
			16842968,
			16842969,
			16842972,
			16843039,
			16843040,
			16843071,
			16843072,
			16843699,
			16843700,
			16843840,
			2130903119,
			2130903120,
			2130903121,
			2130903197,
			2130903275,
			2130903278,
			2130903279,
			2130903425,
			2130903426,
			2130903427,
			2130903428,
			2130903429,
			2130903430,
			2130903431,
			2130903432,
			2130903433,
			2130903434,
			2130903435,
			2130903436,
			2130903437,
			2130903439,
			2130903440,
			2130903441,
			2130903442,
			2130903443,
			2130903546,
			2130903554,
			2130903555,
			2130903556,
			2130903557,
			2130903558,
			2130903559,
			2130903560,
			2130903561,
			2130903562,
			2130903563,
			2130903564,
			2130903565,
			2130903566,
			2130903567,
			2130903568,
			2130903569,
			2130903570,
			2130903571,
			2130903572,
			2130903573,
			2130903574,
			2130903575,
			2130903576,
			2130903577,
			2130903578,
			2130903579,
			2130903580,
			2130903581,
			2130903582,
			2130903583,
			2130903584,
			2130903585,
			2130903586,
			2130903587,
			2130903588,
			2130903589,
			2130903590,
			2130903591,
			2130903592,
			2130903593,
			2130903594,
			2130903595,
			2130903597,
			2130903598,
			2130903599,
			2130903600,
			2130903601,
			2130903602,
			2130903603,
			2130903604,
			2130903607
		};
		attrSetUpperN = new int[] {
			2130903281,
			2130903768
		};
		// 112 ids that match attrSetUpperL through index 12. It then inserts 16843189 and
		// 16843190, so 16843551 moves from index 13 to index 15. 2130903343 adds one more shift,
		// which puts 2130903425 at index 38. 2130904053, the last id of attrSetUpperL, does not
		// appear here.
		attrSetUpperO = new int[] {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843189,
			16843190,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130903088,
			2130903119,
			2130903120,
			2130903121,
			2130903197,
			2130903278,
			2130903279,
			2130903343,
			2130903356,
			2130903425,
			2130903426,
			2130903427,
			2130903428,
			2130903429,
			2130903430,
			2130903431,
			2130903432,
			2130903433,
			2130903434,
			2130903435,
			2130903436,
			2130903437,
			2130903439,
			2130903440,
			2130903441,
			2130903442,
			2130903443,
			2130903554,
			2130903555,
			2130903556,
			2130903557,
			2130903558,
			2130903559,
			2130903560,
			2130903561,
			2130903562,
			2130903563,
			2130903564,
			2130903565,
			2130903566,
			2130903567,
			2130903568,
			2130903569,
			2130903570,
			2130903571,
			2130903572,
			2130903573,
			2130903574,
			2130903575,
			2130903576,
			2130903577,
			2130903578,
			2130903579,
			2130903580,
			2130903581,
			2130903582,
			2130903583,
			2130903584,
			2130903585,
			2130903586,
			2130903587,
			2130903588,
			2130903589,
			2130903590,
			2130903591,
			2130903592,
			2130903593,
			2130903594,
			2130903595,
			2130903597,
			2130903598,
			2130903599,
			2130903600,
			2130903601,
			2130903602,
			2130903603,
			2130903604,
			2130903712,
			2130903713,
			2130903757,
			2130903764,
			2130904029,
			2130904031
		};
		attrSetUpperP = new int[] {
			2130903535,
			2130903888
		};
		attrSetUpperQ = new int[] {
			16842931,
			2130903549,
			2130903550,
			2130903551,
			2130903596,
			2130903605,
			2130903606
		};
		attrSetUpperR = new int[] {
			2130903096,
			2130903320,
			2130903321,
			2130903322,
			2130903323,
			2130903324,
			2130903325,
			2130903329,
			2130903330
		};
		attrSetUpperS = new int[] {
			16842755
		};
		attrSetUpperT = new int[] {
			2130903094,
			2130903095,
			2130903118,
			2130903251,
			2130903361,
			2130903462,
			2130903868,
			2130903975
		};
		attrSetUpperU = new int[] {
			2130903374
		};
		attrSetUpperV = new int[] {
			2130903247,
			2130903374,
			2130903408,
			2130903475,
			2130903854,
			2130903858
		};
		attrSetUpperW = new int[] {
			2130903122,
			2130903123
		};
		attrSetUpperX = new int[] {
			16842766,
			2130903113,
			2130903114,
			2130903134,
			2130903374,
			2130903388,
			2130903416,
			2130903417,
			2130903475,
			2130903485,
			2130903678,
			2130903781,
			2130903797,
			2130903845,
			2130903848,
			2130903854,
			2130904047
		};
		// Its one id is the id at index 0 of attrSetUpperW, so both tables expose it at the same
		// position.
		attrSetUpperY = new int[] {
			2130903122
		};
		attrSetUpperZ = new int[] {
			2130903526,
			2130903614
		};
		// Seven consecutive ids: index i holds 2130903446 + i, from index 0 up to index 6, which
		// holds 2130903452.
		attrSetA0 = new int[] {
			2130903446,
			2130903447,
			2130903448,
			2130903449,
			2130903450,
			2130903451,
			2130903452
		};
		attrSetB0 = new int[] {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130903444,
			2130903453,
			2130903454,
			2130903455,
			2130904036
		};
		attrSetC0 = new int[] {
			16843017,
			16843264,
			2130903457
		};
		// D0, E0 and F0 all begin with 16842755, but they differ after that. 16842961 is index 2
		// here and index 1 in attrSetE0, because E0 lacks 16842960.
		attrSetD0 = new int[] {
			16842755,
			16842960,
			16842961
		};
		attrSetE0 = new int[] {
			16842755,
			16842961
		};
		attrSetF0 = new int[] {
			16842755
		};
		attrSetG0 = new int[] {
			2130903460,
			2130903461
		};
		attrSetH0 = new int[] {
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051
		};
		attrSetI0 = new int[] {
			16843173,
			16844052
		};
		attrSetJ0 = new int[] {
			2130903085,
			2130903151,
			2130903297,
			2130903317,
			2130903740,
			2130903799,
			2130903800,
			2130903813,
			2130904055
		};
		attrSetK0 = new int[] {
			2130903872
		};
		attrSetL0 = new int[] {
			2130903742,
			2130903744,
			2130903745,
			2130903748
		};
		// Eighteen ids. Compared with attrSetN0, it has 16843552 and 16843553 but lacks N0's last
		// four ids, so 16843554 is index 3 here but index 1 in attrSetN0.
		attrSetM0 = new int[] {
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130903319,
			2130903458,
			2130903712,
			2130903714,
			2130904029,
			2130904031
		};
		// Twenty ids that match attrSetS0 through index 15 and then diverge. Index 16 holds
		// 2130904057 here and 2130904056 in attrSetS0, and every later index is off by one id
		// between the two.
		attrSetN0 = new int[] {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130903319,
			2130903458,
			2130903712,
			2130903714,
			2130904029,
			2130904031,
			2130904057,
			2130904058,
			2130904059,
			2130904060
		};
		// Three more zero-length tables, each its own instance. Like attrSetD, none of them has a
		// valid index.
		attrSetO0 = new int[0];
		attrSetP0 = new int[0];
		attrSetQ0 = new int[0];
		attrSetR0 = new int[] {
			2130903319,
			2130903356,
			2130903458,
			2130903533,
			2130903714,
			2130903757,
			2130903759,
			2130903760,
			2130903761,
			2130903762,
			2130903862,
			2130904029
		};
		attrSetS0 = new int[] {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130903319,
			2130903458,
			2130903712,
			2130903714,
			2130904029,
			2130904031,
			2130904056,
			2130904057,
			2130904058,
			2130904059
		};
		attrSetT0 = new int[] {
			2130903458,
			2130903714,
			2130903715,
			2130903716,
			2130903732,
			2130903734,
			2130903735,
			2130904033,
			2130904034,
			2130904035
		};
		// Sixty-eight ids. Its run from 2130903554 to 2130903604 misses both 2130903585 and
		// 2130903596, so 2130903586 follows 2130903584 directly at index 46. In attrSetUpperL the
		// same id is at index 85.
		attrSetU0 = new int[] {
			16842948,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843701,
			16843702,
			2130903119,
			2130903120,
			2130903121,
			2130903197,
			2130903278,
			2130903279,
			2130903554,
			2130903555,
			2130903556,
			2130903557,
			2130903558,
			2130903559,
			2130903560,
			2130903561,
			2130903562,
			2130903563,
			2130903564,
			2130903565,
			2130903566,
			2130903567,
			2130903568,
			2130903569,
			2130903570,
			2130903571,
			2130903572,
			2130903573,
			2130903574,
			2130903575,
			2130903576,
			2130903577,
			2130903578,
			2130903579,
			2130903580,
			2130903581,
			2130903582,
			2130903583,
			2130903584,
			2130903586,
			2130903587,
			2130903588,
			2130903589,
			2130903590,
			2130903591,
			2130903592,
			2130903593,
			2130903594,
			2130903595,
			2130903597,
			2130903598,
			2130903599,
			2130903600,
			2130903601,
			2130903602,
			2130903603,
			2130903604,
			2130903677,
			2130903681,
			2130903686,
			2130903690
		};
		attrSetV0 = new int[] {
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130903349,
			2130903351,
			2130903682,
			2130903853
		};
		attrSetW0 = new int[] {
			16842931,
			16842996,
			16842997,
			16843137
		};
		attrSetX0 = new int[] {
			2130903498,
			2130903502
		};
		attrSetY0 = new int[] {
			16843436,
			16843437
		};
		attrSetZ0 = new int[] {
			2130903229,
			2130903495,
			2130903496
		};
		attrSetUpperA0 = new int[] {
			2130903086,
			2130903182,
			2130903183,
			2130903184,
			2130903185,
			2130903186,
			2130903187,
			2130903188,
			2130903540,
			2130903541,
			2130903542,
			2130903543,
			2130903631,
			2130903634,
			2130904037,
			2130904038,
			2130904039,
			2130904040,
			2130904041,
			2130904042,
			2130904043,
			2130904044,
			2130904049,
			2130904074
		};
		attrSetUpperB0 = new int[] {
			2130903106,
			2130903107,
			2130903108,
			2130903109
		};
		// Five consecutive ids, from 2130903645 at index 0 to 2130903649 at index 4. The run picks
		// up right after attrSetQ1's last id.
		attrSetUpperC0 = new int[] {
			2130903645,
			2130903646,
			2130903647,
			2130903648,
			2130903649
		};
		attrSetUpperD0 = new int[] {
			16843296
		};
		attrSetUpperE0 = new int[] {
			16842964,
			16843191,
			16843192,
			16843193,
			16843194,
			16843237,
			2130903113,
			2130903114,
			2130903305,
			2130903374,
			2130903486,
			2130903488,
			2130903489,
			2130903490,
			2130903492,
			2130903493,
			2130903797,
			2130903845,
			2130903848,
			2130903891,
			2130903892
		};
		attrSetUpperF0 = new int[] {
			2130903200,
			2130903843,
			2130903861
		};
		attrSetUpperG0 = new int[] {
			16843277,
			2130903333,
			2130903334,
			2130903335,
			2130903336,
			2130903728,
			2130903787,
			2130904071,
			2130904072,
			2130904073
		};
		attrSetUpperH0 = new int[] {
			16843191,
			16843192,
			16843193,
			16843194,
			2130903510,
			2130903519,
			2130903520,
			2130903527,
			2130903528,
			2130903532
		};
		attrSetUpperI0 = new int[] {
			16843237,
			2130903192,
			2130903202,
			2130903204,
			2130903205,
			2130903206,
			2130903797,
			2130903845,
			2130903848,
			2130903885,
			2130903891,
			2130903892
		};
		// Same two ids in the same order as attrSetUpperK0, but held in separate arrays, so
		// identity comparison distinguishes them.
		attrSetUpperJ0 = new int[] {
			2130903180,
			2130904048
		};
		attrSetUpperK0 = new int[] {
			2130903180,
			2130904048
		};
		attrSetUpperL0 = new int[] {
			2130903845,
			2130903848
		};
		// Differs from attrSetUpperN0 only at index 0, which is 16843958 here and 16842804 there.
		// Indices 1 and 2 hold the same ids in both.
		attrSetUpperM0 = new int[] {
			16843958,
			16844159,
			2130903613
		};
		attrSetUpperN0 = new int[] {
			16842804,
			16844159,
			2130903613
		};
		attrSetUpperO0 = new int[] {
			2130903235,
			2130903534
		};
		attrSetUpperP0 = new int[] {
			2130903723,
			2130903896,
			2130903996
		};
		attrSetUpperQ0 = new int[] {
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
		};
		attrSetUpperR0 = new int[] {
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130903054,
			2130903074,
			2130903076,
			2130903084,
			2130903282,
			2130903492,
			2130903493,
			2130903731,
			2130903851,
			2130904015
		};
		attrSetUpperS0 = new int[] {
			16842926,
			16843052,
			16843053,
			16843054,
			16843055,
			16843056,
			16843057,
			2130903780,
			2130903893
		};
		attrSetUpperT0 = new int[] {
			2130903718,
			2130903994
		};
		attrSetUpperU0 = new int[] {
			2130903691,
			2130903692,
			2130903693,
			2130903694,
			2130903695,
			2130903696
		};
		attrSetUpperV0 = new int[] {
			2130903088,
			2130903356,
			2130903711,
			2130903713,
			2130903757,
			2130904029
		};
		attrSetUpperW0 = new int[] {
			2130903733,
			2130903736
		};
		attrSetUpperX0 = new int[] {
			2130903091,
			2130903318,
			2130903546,
			2130903697,
			2130903712,
			2130903855
		};
		attrSetUpperY0 = new int[] {
			2130903337,
			2130903547
		};
		attrSetUpperZ0 = new int[] {
			2130903940,
			2130903941,
			2130903942
		};
		attrSetA1 = new int[] {
			16842960,
			2130903344,
			2130903389,
			2130903397,
			2130903544,
			2130903769,
			2130903770,
			2130903771,
			2130903772
		};
		attrSetB1 = new int[] {
			16842755,
			16843245,
			2130903093,
			2130903729
		};
		attrSetC1 = new int[] {
			16844014,
			2130903040,
			2130903685,
			2130904046
		};
		attrSetD1 = new int[] {
			2130903876
		};
		attrSetE1 = new int[] {
			2130903720
		};
		attrSetF1 = new int[] {
			2130903338
		};
		attrSetG1 = new int[] {
			2130903465
		};
		attrSetH1 = new int[] {
			2130903113,
			2130903374,
			2130903509,
			2130903514,
			2130903515,
			2130903518,
			2130903530,
			2130903531,
			2130903532,
			2130903538,
			2130903683
		};
		attrSetI1 = new int[] {
			2130903468,
			2130903684
		};
		attrSetJ1 = new int[] {
			16842964,
			16842973,
			16843039,
			2130903374,
			2130903468,
			2130903509,
			2130903511,
			2130903513,
			2130903514,
			2130903515,
			2130903516,
			2130903519,
			2130903520,
			2130903521,
			2130903522,
			2130903523,
			2130903524,
			2130903525,
			2130903529,
			2130903532,
			2130903683,
			2130903845,
			2130903848
		};
		attrSetK1 = new int[] {
			16842753,
			16842960
		};
		attrSetL1 = new int[] {
			2130903232,
			2130903938
		};
		attrSetM1 = new int[] {
			2130903353,
			2130903354,
			2130903355,
			2130903612,
			2130903673,
			2130903680,
			2130903717,
			2130903727,
			2130903737,
			2130904016,
			2130904017,
			2130904018
		};
		attrSetN1 = new int[] {
			2130903152,
			2130903992,
			2130903995,
			2130904045
		};
		attrSetO1 = new int[] {
			16843126,
			16843465,
			2130903739
		};
		attrSetP1 = new int[] {
			2130903882
		};
		// Ten consecutive ids, so index i holds 2130903635 + i. Together with attrSetUpperC0 it
		// covers 2130903635 to 2130903649 without a gap, but each table starts its own indexing at
		// 0.
		attrSetQ1 = new int[] {
			2130903635,
			2130903636,
			2130903637,
			2130903638,
			2130903639,
			2130903640,
			2130903641,
			2130903642,
			2130903643,
			2130903644
		};
		attrSetR1 = new int[] {
			16842972,
			16843551,
			2130903585,
			2130903712,
			2130904053
		};
		attrSetS1 = new int[] {
			2130903668
		};
		attrSetT1 = new int[] {
			2130903688,
			2130904050
		};
		attrSetU1 = new int[] {
			2130903741,
			2130903747
		};
		attrSetV1 = new int[] {
			16842948,
			16842987,
			16842993,
			2130903418,
			2130903419,
			2130903420,
			2130903421,
			2130903422,
			2130903548,
			2130903796,
			2130903867,
			2130903874
		};
		attrSetW1 = new int[] {
			2130903801,
			2130903802,
			2130903803,
			2130903804,
			2130903805,
			2130903806
		};
		// Six consecutive ids, from 2130903807 to 2130903812, that continue directly after
		// attrSetW1's run. attrSetJ0 contains the neighbouring ids 2130903799, 2130903800 and
		// 2130903813, at indices 5, 6 and 7.
		attrSetX1 = new int[] {
			2130903807,
			2130903808,
			2130903809,
			2130903810,
			2130903811,
			2130903812
		};
		attrSetY1 = new int[] {
			2130903327,
			2130903328,
			2130903459,
			2130903798,
			2130904008
		};
		attrSetZ1 = new int[] {
			2130903506
		};
		attrSetUpperA1 = new int[] {
			2130903129
		};
		attrSetUpperB1 = new int[] {
			16842970,
			16843039,
			16843296,
			16843364,
			2130903237,
			2130903274,
			2130903339,
			2130903464,
			2130903494,
			2130903545,
			2130903784,
			2130903785,
			2130903837,
			2130903838,
			2130903894,
			2130903903,
			2130904054
		};
		// Ten ids from 2130903300 to 2130903310 with 2130903305 skipped, so index 5 holds
		// 2130903306 rather than 2130903305. The skipped id appears in attrSetUpperE0 instead.
		attrSetUpperC1 = new int[] {
			2130903300,
			2130903301,
			2130903302,
			2130903303,
			2130903304,
			2130903306,
			2130903307,
			2130903308,
			2130903309,
			2130903310
		};
		attrSetUpperD1 = new int[] {
			2130903289,
			2130903290,
			2130903291,
			2130903292,
			2130903293,
			2130903294,
			2130903295,
			2130903845,
			2130903848,
			2130903891,
			2130903892
		};
		attrSetUpperE1 = new int[] {
			2130903177,
			2130903269,
			2130903833
		};
		attrSetUpperF1 = new int[] {
			16842766,
			16842788,
			16843078,
			16843486,
			16843487,
			2130903466,
			2130903467,
			2130903536,
			2130903537,
			2130903976,
			2130903977,
			2130903978,
			2130903979,
			2130903980,
			2130903984,
			2130903985,
			2130903986,
			2130903990,
			2130904020,
			2130904021,
			2130904022,
			2130904024
		};
		attrSetUpperG1 = new int[] {
			2130903864,
			2130903865,
			2130903866
		};
		attrSetUpperH1 = new int[] {
			16843039,
			2130903075,
			2130903089,
			2130903110,
			2130903113,
			2130903114,
			2130903374,
			2130903674
		};
		attrSetUpperI1 = new int[] {
			16842930,
			16843126,
			16843131,
			16843362,
			2130903775
		};
		attrSetUpperJ1 = new int[] {
			16842960,
			2130903280
		};
		attrSetUpperK1 = new int[] {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
		};
		attrSetUpperL1 = new int[] {
			16843161
		};
		attrSetUpperM1 = new int[] {
			2130903340
		};
		attrSetUpperN1 = new int[] {
			2130903087,
			2130903133,
			2130903153,
			2130903199
		};
		attrSetUpperO1 = new int[] {
			16843044,
			16843045,
			16843074,
			2130903856,
			2130903871,
			2130903907,
			2130903908,
			2130903910,
			2130903981,
			2130903982,
			2130903983,
			2130904019,
			2130904026,
			2130904027
		};
		attrSetUpperP1 = new int[] {
			2130904048
		};
		attrSetUpperQ1 = new int[] {
			16842754,
			16842994,
			16843087
		};
		// Twenty-six ids from 2130903911 to 2130903937 with 2130903934 absent. Index 22 holds
		// 2130903933 and index 23 holds 2130903935, so the value at index i equals 2130903911 + i
		// only below index 23.
		attrSetUpperR1 = new int[] {
			2130903911,
			2130903912,
			2130903913,
			2130903914,
			2130903915,
			2130903916,
			2130903917,
			2130903918,
			2130903919,
			2130903920,
			2130903921,
			2130903922,
			2130903923,
			2130903924,
			2130903925,
			2130903926,
			2130903927,
			2130903928,
			2130903929,
			2130903930,
			2130903931,
			2130903932,
			2130903933,
			2130903935,
			2130903936,
			2130903937
		};
		attrSetUpperS1 = new int[] {
			16842901,
			16842902,
			16842903,
			16842904,
			16842906,
			16842907,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			16844165,
			2130903445,
			2130903454,
			2130903943,
			2130903971
		};
		attrSetUpperT1 = new int[] {
			2130903969
		};
		attrSetUpperU1 = new int[] {
			16842766,
			16842906,
			16843039,
			16843071,
			16843088,
			2130903140,
			2130903141,
			2130903142,
			2130903143,
			2130903144,
			2130903145,
			2130903146,
			2130903147,
			2130903148,
			2130903149,
			2130903150,
			2130903311,
			2130903312,
			2130903313,
			2130903314,
			2130903315,
			2130903316,
			2130903380,
			2130903381,
			2130903382,
			2130903383,
			2130903384,
			2130903385,
			2130903390,
			2130903391,
			2130903392,
			2130903393,
			2130903394,
			2130903395,
			2130903396,
			2130903400,
			2130903470,
			2130903471,
			2130903472,
			2130903473,
			2130903478,
			2130903479,
			2130903480,
			2130903481,
			2130903752,
			2130903753,
			2130903754,
			2130903755,
			2130903756,
			2130903765,
			2130903766,
			2130903767,
			2130903777,
			2130903778,
			2130903779,
			2130903845,
			2130903848,
			2130903877,
			2130903878,
			2130903879,
			2130903880,
			2130903881,
			2130903900,
			2130903901,
			2130903902
		};
		attrSetUpperV1 = new int[] {
			16842804,
			2130903386,
			2130903387
		};
		// Thirty ids. The six consecutive ids 2130903283 to 2130903288 occupy indices 5 to 10
		// here, but indices 3 to 8 in attrSetA, because five ids precede them here and three
		// there.
		attrSetUpperW1 = new int[] {
			16842927,
			16843072,
			2130903174,
			2130903245,
			2130903246,
			2130903283,
			2130903284,
			2130903285,
			2130903286,
			2130903287,
			2130903288,
			2130903632,
			2130903633,
			2130903675,
			2130903683,
			2130903721,
			2130903722,
			2130903775,
			2130903895,
			2130903897,
			2130903898,
			2130903995,
			2130903999,
			2130904000,
			2130904001,
			2130904002,
			2130904003,
			2130904004,
			2130904005,
			2130904006
		};
		attrSetUpperX1 = new int[] {
			16842804,
			16842965,
			16842998,
			16843071,
			16843072,
			16843087,
			2130903113
		};
		// Eleven ids, all below 2130903040: the ten ids that follow 16843551 in attrSetM0, plus
		// 16843840. Index 0 here holds 16843552, which is index 1 in attrSetM0.
		attrSetUpperY1 = new int[] {
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840
		};
		attrSetUpperZ1 = new int[] {
			16842960,
			2130903103,
			2130903276,
			2130903277,
			2130903370,
			2130903547,
			2130903709,
			2130903757,
			2130903875,
			2130904028,
			2130904030
		};
		attrSetA2 = new int[] {
			2130903280,
			2130903792,
			2130903793,
			2130903794,
			2130903795
		};
		attrSetB2 = new int[] {
			16842752,
			16842970,
			2130903743,
			2130903746,
			2130903973
		};
		attrSetC2 = new int[] {
			16842964,
			2130903113,
			2130903114
		};
		attrSetD2 = new int[] {
			16842948
		};
		attrSetE2 = new int[] {
			16842960,
			16842994,
			16842995
		};
		// Nineteen consecutive ids, so index i holds 2130903814 + i, with index 18 holding
		// 2130903832. It is the last attrSet table built, before the one-slot imageViewExAttrs.
		attrSetF2 = new int[] {
			2130903814,
			2130903815,
			2130903816,
			2130903817,
			2130903818,
			2130903819,
			2130903820,
			2130903821,
			2130903822,
			2130903823,
			2130903824,
			2130903825,
			2130903826,
			2130903827,
			2130903828,
			2130903829,
			2130903830,
			2130903831,
			2130903832
		};
		// ImageViewEx reads index 0 as its square flag; none of the tables above is known to be its
		// own, so it asks for one unset attribute and reads false (setSquare sets the flag).
		imageViewExAttrs = new int[1];
	}
}
