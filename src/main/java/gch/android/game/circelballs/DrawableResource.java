/*
 * Loads 198 drawable resources into a fixed array when constructed and builds two lookup tables
 * that tie a short name to each array slot: a map from name to slot number and a list from slot
 * number back to name. The constructor fills the array first and then calls loadBmpMap, so all
 * three structures exist once construction returns and no further setup call is needed. Callers
 * then use getBitmap to go from a name straight to its drawable, getBitmapIndex to get only the
 * slot number, and getBitmapName to turn a slot number back into its name. Everything rests on one
 * shared ordering: the drawable in slot i, the map value i and the list entry at position i must
 * all belong to the same name, so any addition, removal or reordering has to be made at the same
 * position in all three places.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class stores no field for the Context passed to its constructor; only the loaded drawables
 * and the two lookup tables remain after construction.
 */
public class DrawableResource {
	/**
	 * Maps each name to its slot in mCountryDrawable, for example "ca" to 32. Only loadBmpMap
	 * fills it, but it is public and mutable, so any code holding the instance can change or clear
	 * it, and getBitmap and getBitmapIndex read whatever it holds at call time. HashMap lookups on
	 * String keys are exact and case-sensitive, so "CA" is not found.
	 */
	public Map<String,Integer> mBmpRelative;	
	
	/**
	 * The reverse of mBmpRelative: position i holds the name whose map value is i, so
	 * mResourceRelative.get(32) is "ca" and mBmpRelative.get("ca") is 32. It ends up with 198
	 * entries, the same as the array length, which fixes the valid range of getBitmapName at 0
	 * through 197.
	 */
	public List<String> mResourceRelative;

        
        /**
         * Fixed-length array of 198 drawables indexed by slot number. Each slot is assigned once
         * in the constructor, and getBitmap hands out the stored object itself, so every caller
         * asking for the same name receives the same Drawable instance; state changed on it, such
         * as bounds or alpha, is seen by every other holder.
         */
        public Drawable[] mCountryDrawable;
	/**
	 * Loads every drawable eagerly, so all 198 resource lookups happen on the thread that
	 * constructs the object and none happen later inside getBitmap. The Context is used only to
	 * reach getResources() and is not kept.
	 */
	public DrawableResource(Context theContext) {
		// The length 198 must match the number of assignments below and the number of entries
		// loadBmpMap adds; a map value of 198 or more would make getBitmap throw
		// ArrayIndexOutOfBoundsException, and a slot left unassigned would stay null and be
		// returned as null.
		mCountryDrawable = new Drawable[198];
		
            // Slot 0 pairs with the key "ad", which is also the first put in loadBmpMap and the
            // first add to mResourceRelative; the slots follow the alphabetical order of the
            // resource names, and the other two tables repeat that order exactly.
            mCountryDrawable[0] = theContext.getResources().getDrawable(R.drawable.ad);
    
            // Each line repeats one pattern: the resource named X goes into the slot that
            // loadBmpMap maps the string "X" to. Inserting a new entry in the middle shifts every
            // later slot by one, so the map values and the list order below must be shifted the
            // same way.
            mCountryDrawable[1] = theContext.getResources().getDrawable(R.drawable.ae);
    
            mCountryDrawable[2] = theContext.getResources().getDrawable(R.drawable.af);
    
            mCountryDrawable[3] = theContext.getResources().getDrawable(R.drawable.ag);
    
            mCountryDrawable[4] = theContext.getResources().getDrawable(R.drawable.ai);
    
            mCountryDrawable[5] = theContext.getResources().getDrawable(R.drawable.al);
    
            mCountryDrawable[6] = theContext.getResources().getDrawable(R.drawable.am);
    
            mCountryDrawable[7] = theContext.getResources().getDrawable(R.drawable.ao);
    
            mCountryDrawable[8] = theContext.getResources().getDrawable(R.drawable.aq);
    
            mCountryDrawable[9] = theContext.getResources().getDrawable(R.drawable.ar);
    
            mCountryDrawable[10] = theContext.getResources().getDrawable(R.drawable.as);
    
            mCountryDrawable[11] = theContext.getResources().getDrawable(R.drawable.at);
    
            mCountryDrawable[12] = theContext.getResources().getDrawable(R.drawable.au);
    
            mCountryDrawable[13] = theContext.getResources().getDrawable(R.drawable.aw);
    
            mCountryDrawable[14] = theContext.getResources().getDrawable(R.drawable.az);
    
            mCountryDrawable[15] = theContext.getResources().getDrawable(R.drawable.ba);
    
            mCountryDrawable[16] = theContext.getResources().getDrawable(R.drawable.bb);
    
            mCountryDrawable[17] = theContext.getResources().getDrawable(R.drawable.bd);
    
            mCountryDrawable[18] = theContext.getResources().getDrawable(R.drawable.be);
    
            mCountryDrawable[19] = theContext.getResources().getDrawable(R.drawable.bf);
    
            mCountryDrawable[20] = theContext.getResources().getDrawable(R.drawable.bg);
    
            mCountryDrawable[21] = theContext.getResources().getDrawable(R.drawable.bh);
    
            mCountryDrawable[22] = theContext.getResources().getDrawable(R.drawable.bi);
    
            mCountryDrawable[23] = theContext.getResources().getDrawable(R.drawable.bj);
    
            mCountryDrawable[24] = theContext.getResources().getDrawable(R.drawable.bn);
    
            mCountryDrawable[25] = theContext.getResources().getDrawable(R.drawable.bo);
    
            mCountryDrawable[26] = theContext.getResources().getDrawable(R.drawable.br);
    
            mCountryDrawable[27] = theContext.getResources().getDrawable(R.drawable.bs);
    
            mCountryDrawable[28] = theContext.getResources().getDrawable(R.drawable.bt);
    
            mCountryDrawable[29] = theContext.getResources().getDrawable(R.drawable.bw);
    
            mCountryDrawable[30] = theContext.getResources().getDrawable(R.drawable.by);
    
            mCountryDrawable[31] = theContext.getResources().getDrawable(R.drawable.bz);
    
            // Worked case: slot 32 receives R.drawable.ca, loadBmpMap maps "ca" to 32, and "ca" is
            // the 33rd add to mResourceRelative, so getBitmap("ca") returns this object and
            // getBitmapName(32) returns "ca".
            mCountryDrawable[32] = theContext.getResources().getDrawable(R.drawable.ca);
    
            mCountryDrawable[33] = theContext.getResources().getDrawable(R.drawable.cf);
    
            mCountryDrawable[34] = theContext.getResources().getDrawable(R.drawable.ch);
    
            mCountryDrawable[35] = theContext.getResources().getDrawable(R.drawable.ci);
    
            mCountryDrawable[36] = theContext.getResources().getDrawable(R.drawable.cl);
    
            mCountryDrawable[37] = theContext.getResources().getDrawable(R.drawable.cm);
    
            mCountryDrawable[38] = theContext.getResources().getDrawable(R.drawable.cn);
    
            mCountryDrawable[39] = theContext.getResources().getDrawable(R.drawable.co);
    
            mCountryDrawable[40] = theContext.getResources().getDrawable(R.drawable.cr);
    
            mCountryDrawable[41] = theContext.getResources().getDrawable(R.drawable.cs);
    
            mCountryDrawable[42] = theContext.getResources().getDrawable(R.drawable.cu);
    
            mCountryDrawable[43] = theContext.getResources().getDrawable(R.drawable.cv);
    
            mCountryDrawable[44] = theContext.getResources().getDrawable(R.drawable.cy);
    
            mCountryDrawable[45] = theContext.getResources().getDrawable(R.drawable.cz);
    
            mCountryDrawable[46] = theContext.getResources().getDrawable(R.drawable.de);
    
            mCountryDrawable[47] = theContext.getResources().getDrawable(R.drawable.dj);
    
            mCountryDrawable[48] = theContext.getResources().getDrawable(R.drawable.dk);
    
            mCountryDrawable[49] = theContext.getResources().getDrawable(R.drawable.dm);
    
            // The resource here is named do1, so its key in loadBmpMap is the three-character
            // string "do1"; a caller passing the two letters without the digit finds no map entry,
            // and getBitmap then throws NullPointerException when it unboxes the missing index.
            mCountryDrawable[50] = theContext.getResources().getDrawable(R.drawable.do1);
    
            mCountryDrawable[51] = theContext.getResources().getDrawable(R.drawable.dz);
    
            mCountryDrawable[52] = theContext.getResources().getDrawable(R.drawable.ec);
    
            mCountryDrawable[53] = theContext.getResources().getDrawable(R.drawable.ee);
    
            mCountryDrawable[54] = theContext.getResources().getDrawable(R.drawable.eg);
    
            mCountryDrawable[55] = theContext.getResources().getDrawable(R.drawable.eh);
    
            mCountryDrawable[56] = theContext.getResources().getDrawable(R.drawable.er);
    
            mCountryDrawable[57] = theContext.getResources().getDrawable(R.drawable.es);
    
            mCountryDrawable[58] = theContext.getResources().getDrawable(R.drawable.et);
    
            mCountryDrawable[59] = theContext.getResources().getDrawable(R.drawable.fi);
    
            mCountryDrawable[60] = theContext.getResources().getDrawable(R.drawable.fj);
    
            mCountryDrawable[61] = theContext.getResources().getDrawable(R.drawable.fm);
    
            mCountryDrawable[62] = theContext.getResources().getDrawable(R.drawable.fo);
    
            mCountryDrawable[63] = theContext.getResources().getDrawable(R.drawable.fr);
    
            mCountryDrawable[64] = theContext.getResources().getDrawable(R.drawable.ga);
    
            mCountryDrawable[65] = theContext.getResources().getDrawable(R.drawable.gd);
    
            mCountryDrawable[66] = theContext.getResources().getDrawable(R.drawable.ge);
    
            mCountryDrawable[67] = theContext.getResources().getDrawable(R.drawable.gh);
    
            mCountryDrawable[68] = theContext.getResources().getDrawable(R.drawable.gm);
    
            mCountryDrawable[69] = theContext.getResources().getDrawable(R.drawable.gn);
    
            mCountryDrawable[70] = theContext.getResources().getDrawable(R.drawable.gq);
    
            mCountryDrawable[71] = theContext.getResources().getDrawable(R.drawable.gr);
    
            mCountryDrawable[72] = theContext.getResources().getDrawable(R.drawable.gt);
    
            mCountryDrawable[73] = theContext.getResources().getDrawable(R.drawable.gw);
    
            mCountryDrawable[74] = theContext.getResources().getDrawable(R.drawable.gy);
    
            mCountryDrawable[75] = theContext.getResources().getDrawable(R.drawable.hk);
    
            mCountryDrawable[76] = theContext.getResources().getDrawable(R.drawable.hn);
    
            mCountryDrawable[77] = theContext.getResources().getDrawable(R.drawable.hr);
    
            mCountryDrawable[78] = theContext.getResources().getDrawable(R.drawable.ht);
    
            mCountryDrawable[79] = theContext.getResources().getDrawable(R.drawable.hu);
    
            mCountryDrawable[80] = theContext.getResources().getDrawable(R.drawable.id);
    
            mCountryDrawable[81] = theContext.getResources().getDrawable(R.drawable.ie);
    
            mCountryDrawable[82] = theContext.getResources().getDrawable(R.drawable.il);
    
            mCountryDrawable[83] = theContext.getResources().getDrawable(R.drawable.in);
    
            mCountryDrawable[84] = theContext.getResources().getDrawable(R.drawable.ir);
    
            mCountryDrawable[85] = theContext.getResources().getDrawable(R.drawable.is);
    
            mCountryDrawable[86] = theContext.getResources().getDrawable(R.drawable.it);
    
            mCountryDrawable[87] = theContext.getResources().getDrawable(R.drawable.jm);
    
            mCountryDrawable[88] = theContext.getResources().getDrawable(R.drawable.jo);
    
            // Slot 89, key "jp"; the link between this array and the map is kept by hand, with the
            // index literal in each assignment matching the value in the corresponding put call.
            mCountryDrawable[89] = theContext.getResources().getDrawable(R.drawable.jp);
    
            mCountryDrawable[90] = theContext.getResources().getDrawable(R.drawable.ke);
    
            mCountryDrawable[91] = theContext.getResources().getDrawable(R.drawable.kg);
    
            mCountryDrawable[92] = theContext.getResources().getDrawable(R.drawable.kh);
    
            mCountryDrawable[93] = theContext.getResources().getDrawable(R.drawable.ki);
    
            mCountryDrawable[94] = theContext.getResources().getDrawable(R.drawable.km);
    
            mCountryDrawable[95] = theContext.getResources().getDrawable(R.drawable.kn);
    
            mCountryDrawable[96] = theContext.getResources().getDrawable(R.drawable.kp);
    
            mCountryDrawable[97] = theContext.getResources().getDrawable(R.drawable.kr);
    
            mCountryDrawable[98] = theContext.getResources().getDrawable(R.drawable.kw);
    
            mCountryDrawable[99] = theContext.getResources().getDrawable(R.drawable.ky);
    
            mCountryDrawable[100] = theContext.getResources().getDrawable(R.drawable.kz);
    
            mCountryDrawable[101] = theContext.getResources().getDrawable(R.drawable.la);
    
            mCountryDrawable[102] = theContext.getResources().getDrawable(R.drawable.lb);
    
            mCountryDrawable[103] = theContext.getResources().getDrawable(R.drawable.lc);
    
            mCountryDrawable[104] = theContext.getResources().getDrawable(R.drawable.li);
    
            mCountryDrawable[105] = theContext.getResources().getDrawable(R.drawable.lk);
    
            mCountryDrawable[106] = theContext.getResources().getDrawable(R.drawable.lr);
    
            mCountryDrawable[107] = theContext.getResources().getDrawable(R.drawable.lt);
    
            mCountryDrawable[108] = theContext.getResources().getDrawable(R.drawable.lu);
    
            mCountryDrawable[109] = theContext.getResources().getDrawable(R.drawable.lv);
    
            mCountryDrawable[110] = theContext.getResources().getDrawable(R.drawable.ly);
    
            mCountryDrawable[111] = theContext.getResources().getDrawable(R.drawable.ma);
    
            mCountryDrawable[112] = theContext.getResources().getDrawable(R.drawable.mc);
    
            mCountryDrawable[113] = theContext.getResources().getDrawable(R.drawable.md);
    
            mCountryDrawable[114] = theContext.getResources().getDrawable(R.drawable.mg);
    
            mCountryDrawable[115] = theContext.getResources().getDrawable(R.drawable.mh);
    
            mCountryDrawable[116] = theContext.getResources().getDrawable(R.drawable.ml);
    
            mCountryDrawable[117] = theContext.getResources().getDrawable(R.drawable.mm);
    
            mCountryDrawable[118] = theContext.getResources().getDrawable(R.drawable.mn);
    
            mCountryDrawable[119] = theContext.getResources().getDrawable(R.drawable.mo);
    
            mCountryDrawable[120] = theContext.getResources().getDrawable(R.drawable.mr);
    
            mCountryDrawable[121] = theContext.getResources().getDrawable(R.drawable.mt);
    
            mCountryDrawable[122] = theContext.getResources().getDrawable(R.drawable.mu);
    
            mCountryDrawable[123] = theContext.getResources().getDrawable(R.drawable.mv);
    
            mCountryDrawable[124] = theContext.getResources().getDrawable(R.drawable.mx);
    
            mCountryDrawable[125] = theContext.getResources().getDrawable(R.drawable.my);
    
            mCountryDrawable[126] = theContext.getResources().getDrawable(R.drawable.mz);
    
            mCountryDrawable[127] = theContext.getResources().getDrawable(R.drawable.na);
    
            mCountryDrawable[128] = theContext.getResources().getDrawable(R.drawable.ne);
    
            mCountryDrawable[129] = theContext.getResources().getDrawable(R.drawable.ng);
    
            mCountryDrawable[130] = theContext.getResources().getDrawable(R.drawable.ni);
    
            mCountryDrawable[131] = theContext.getResources().getDrawable(R.drawable.nl);
    
            mCountryDrawable[132] = theContext.getResources().getDrawable(R.drawable.no);
    
            mCountryDrawable[133] = theContext.getResources().getDrawable(R.drawable.np);
    
            mCountryDrawable[134] = theContext.getResources().getDrawable(R.drawable.nr);
    
            mCountryDrawable[135] = theContext.getResources().getDrawable(R.drawable.nz);
    
            mCountryDrawable[136] = theContext.getResources().getDrawable(R.drawable.om);
    
            mCountryDrawable[137] = theContext.getResources().getDrawable(R.drawable.pa);
    
            mCountryDrawable[138] = theContext.getResources().getDrawable(R.drawable.pe);
    
            // Slot 139, key "pg"; the assignments run in ascending index with no gaps, so the
            // index on any line equals the number of assignments made before it.
            mCountryDrawable[139] = theContext.getResources().getDrawable(R.drawable.pg);
    
            mCountryDrawable[140] = theContext.getResources().getDrawable(R.drawable.ph);
    
            mCountryDrawable[141] = theContext.getResources().getDrawable(R.drawable.pk);
    
            mCountryDrawable[142] = theContext.getResources().getDrawable(R.drawable.pl);
    
            mCountryDrawable[143] = theContext.getResources().getDrawable(R.drawable.pr);
    
            mCountryDrawable[144] = theContext.getResources().getDrawable(R.drawable.ps);
    
            mCountryDrawable[145] = theContext.getResources().getDrawable(R.drawable.pt);
    
            mCountryDrawable[146] = theContext.getResources().getDrawable(R.drawable.pw);
    
            mCountryDrawable[147] = theContext.getResources().getDrawable(R.drawable.py);
    
            mCountryDrawable[148] = theContext.getResources().getDrawable(R.drawable.qa);
    
            mCountryDrawable[149] = theContext.getResources().getDrawable(R.drawable.ro);
    
            mCountryDrawable[150] = theContext.getResources().getDrawable(R.drawable.ru);
    
            mCountryDrawable[151] = theContext.getResources().getDrawable(R.drawable.rw);
    
            mCountryDrawable[152] = theContext.getResources().getDrawable(R.drawable.sa);
    
            mCountryDrawable[153] = theContext.getResources().getDrawable(R.drawable.sb);
    
            mCountryDrawable[154] = theContext.getResources().getDrawable(R.drawable.sc);
    
            mCountryDrawable[155] = theContext.getResources().getDrawable(R.drawable.sd);
    
            mCountryDrawable[156] = theContext.getResources().getDrawable(R.drawable.se);
    
            mCountryDrawable[157] = theContext.getResources().getDrawable(R.drawable.sg);
    
            mCountryDrawable[158] = theContext.getResources().getDrawable(R.drawable.si);
    
            mCountryDrawable[159] = theContext.getResources().getDrawable(R.drawable.sk);
    
            mCountryDrawable[160] = theContext.getResources().getDrawable(R.drawable.sl);
    
            mCountryDrawable[161] = theContext.getResources().getDrawable(R.drawable.sm);
    
            mCountryDrawable[162] = theContext.getResources().getDrawable(R.drawable.sn);
    
            mCountryDrawable[163] = theContext.getResources().getDrawable(R.drawable.so);
    
            mCountryDrawable[164] = theContext.getResources().getDrawable(R.drawable.sr);
    
            mCountryDrawable[165] = theContext.getResources().getDrawable(R.drawable.st);
    
            mCountryDrawable[166] = theContext.getResources().getDrawable(R.drawable.sv);
    
            mCountryDrawable[167] = theContext.getResources().getDrawable(R.drawable.sy);
    
            mCountryDrawable[168] = theContext.getResources().getDrawable(R.drawable.sz);
    
            mCountryDrawable[169] = theContext.getResources().getDrawable(R.drawable.td);
    
            mCountryDrawable[170] = theContext.getResources().getDrawable(R.drawable.tg);
    
            mCountryDrawable[171] = theContext.getResources().getDrawable(R.drawable.th);
    
            mCountryDrawable[172] = theContext.getResources().getDrawable(R.drawable.tj);
    
            mCountryDrawable[173] = theContext.getResources().getDrawable(R.drawable.tl);
    
            mCountryDrawable[174] = theContext.getResources().getDrawable(R.drawable.tm);
    
            mCountryDrawable[175] = theContext.getResources().getDrawable(R.drawable.tn);
    
            mCountryDrawable[176] = theContext.getResources().getDrawable(R.drawable.to);
    
            mCountryDrawable[177] = theContext.getResources().getDrawable(R.drawable.tr);
    
            mCountryDrawable[178] = theContext.getResources().getDrawable(R.drawable.tt);
    
            mCountryDrawable[179] = theContext.getResources().getDrawable(R.drawable.tv);
    
            mCountryDrawable[180] = theContext.getResources().getDrawable(R.drawable.tw);
    
            mCountryDrawable[181] = theContext.getResources().getDrawable(R.drawable.tz);
    
            mCountryDrawable[182] = theContext.getResources().getDrawable(R.drawable.ua);
    
            mCountryDrawable[183] = theContext.getResources().getDrawable(R.drawable.ug);
    
            mCountryDrawable[184] = theContext.getResources().getDrawable(R.drawable.uk);
    
            mCountryDrawable[185] = theContext.getResources().getDrawable(R.drawable.us);
    
            mCountryDrawable[186] = theContext.getResources().getDrawable(R.drawable.uy);
    
            mCountryDrawable[187] = theContext.getResources().getDrawable(R.drawable.uz);
    
            mCountryDrawable[188] = theContext.getResources().getDrawable(R.drawable.va);
    
            mCountryDrawable[189] = theContext.getResources().getDrawable(R.drawable.vc);
    
            mCountryDrawable[190] = theContext.getResources().getDrawable(R.drawable.ve);
    
            mCountryDrawable[191] = theContext.getResources().getDrawable(R.drawable.vn);
    
            mCountryDrawable[192] = theContext.getResources().getDrawable(R.drawable.vu);
    
            mCountryDrawable[193] = theContext.getResources().getDrawable(R.drawable.ye);
    
            mCountryDrawable[194] = theContext.getResources().getDrawable(R.drawable.yu);
    
            mCountryDrawable[195] = theContext.getResources().getDrawable(R.drawable.za);
    
            mCountryDrawable[196] = theContext.getResources().getDrawable(R.drawable.zm);
    
            // Slot 197 is the last valid index of the 198-element array; after this line every
            // slot from 0 to 197 has been assigned.
            mCountryDrawable[197] = theContext.getResources().getDrawable(R.drawable.zw);
    
        // Runs after the array is filled, so the lookup tables are built last and all three
        // structures are present when the constructor returns. If any getDrawable call above
        // throws, construction stops before this line and no instance is produced.
        loadBmpMap();
	}
	
	/**
	 * Builds both lookup tables from scratch. It is package-private and can be called again after
	 * construction; a second call replaces both fields with new collections holding the same
	 * entries and leaves mCountryDrawable untouched, so references to the old map or list taken
	 * earlier stop tracking the instance.
	 */
	void loadBmpMap()
	{
		// A new HashMap on each call, so entries put into an earlier map do not carry over. Values
		// are boxed Integers, which getBitmap and getBitmapIndex unbox.
		mBmpRelative = new HashMap<String,Integer>();
		// An ArrayList, so getBitmapName is a direct positional read; positions come from
		// insertion order alone, which is why the add calls below must run in the same order as
		// the slot numbers.
		mResourceRelative = new ArrayList<String>();
		
    // Each put stores a name with the slot number its drawable was given in the constructor; all
    // 198 keys are distinct, so no later put overwrites an earlier one and the map ends with
    // exactly one entry per slot.
    mBmpRelative.put("ad", 0);
    
    mBmpRelative.put("ae", 1);
    
    mBmpRelative.put("af", 2);
    
    mBmpRelative.put("ag", 3);
    
    mBmpRelative.put("ai", 4);
    
    mBmpRelative.put("al", 5);
    
    mBmpRelative.put("am", 6);
    
    mBmpRelative.put("ao", 7);
    
    mBmpRelative.put("aq", 8);
    
    mBmpRelative.put("ar", 9);
    
    mBmpRelative.put("as", 10);
    
    mBmpRelative.put("at", 11);
    
    mBmpRelative.put("au", 12);
    
    mBmpRelative.put("aw", 13);
    
    mBmpRelative.put("az", 14);
    
    mBmpRelative.put("ba", 15);
    
    mBmpRelative.put("bb", 16);
    
    mBmpRelative.put("bd", 17);
    
    mBmpRelative.put("be", 18);
    
    mBmpRelative.put("bf", 19);
    
    mBmpRelative.put("bg", 20);
    
    mBmpRelative.put("bh", 21);
    
    mBmpRelative.put("bi", 22);
    
    mBmpRelative.put("bj", 23);
    
    mBmpRelative.put("bn", 24);
    
    mBmpRelative.put("bo", 25);
    
    mBmpRelative.put("br", 26);
    
    mBmpRelative.put("bs", 27);
    
    mBmpRelative.put("bt", 28);
    
    mBmpRelative.put("bw", 29);
    
    mBmpRelative.put("by", 30);
    
    mBmpRelative.put("bz", 31);
    
    mBmpRelative.put("ca", 32);
    
    mBmpRelative.put("cf", 33);
    
    mBmpRelative.put("ch", 34);
    
    mBmpRelative.put("ci", 35);
    
    mBmpRelative.put("cl", 36);
    
    // Key "cm" gets 37, the slot the constructor filled from R.drawable.cm; the values rise by
    // exactly one per put, so each value also equals the number of puts made before it.
    mBmpRelative.put("cm", 37);
    
    mBmpRelative.put("cn", 38);
    
    mBmpRelative.put("co", 39);
    
    mBmpRelative.put("cr", 40);
    
    mBmpRelative.put("cs", 41);
    
    mBmpRelative.put("cu", 42);
    
    mBmpRelative.put("cv", 43);
    
    mBmpRelative.put("cy", 44);
    
    mBmpRelative.put("cz", 45);
    
    mBmpRelative.put("de", 46);
    
    mBmpRelative.put("dj", 47);
    
    mBmpRelative.put("dk", 48);
    
    mBmpRelative.put("dm", 49);
    
    // The key "do1" matches the resource name used for slot 50, so getBitmapIndex("do1") returns
    // 50.
    mBmpRelative.put("do1", 50);
    
    mBmpRelative.put("dz", 51);
    
    mBmpRelative.put("ec", 52);
    
    mBmpRelative.put("ee", 53);
    
    mBmpRelative.put("eg", 54);
    
    mBmpRelative.put("eh", 55);
    
    mBmpRelative.put("er", 56);
    
    mBmpRelative.put("es", 57);
    
    mBmpRelative.put("et", 58);
    
    mBmpRelative.put("fi", 59);
    
    mBmpRelative.put("fj", 60);
    
    mBmpRelative.put("fm", 61);
    
    mBmpRelative.put("fo", 62);
    
    mBmpRelative.put("fr", 63);
    
    mBmpRelative.put("ga", 64);
    
    mBmpRelative.put("gd", 65);
    
    mBmpRelative.put("ge", 66);
    
    mBmpRelative.put("gh", 67);
    
    mBmpRelative.put("gm", 68);
    
    mBmpRelative.put("gn", 69);
    
    mBmpRelative.put("gq", 70);
    
    mBmpRelative.put("gr", 71);
    
    mBmpRelative.put("gt", 72);
    
    mBmpRelative.put("gw", 73);
    
    mBmpRelative.put("gy", 74);
    
    mBmpRelative.put("hk", 75);
    
    mBmpRelative.put("hn", 76);
    
    mBmpRelative.put("hr", 77);
    
    mBmpRelative.put("ht", 78);
    
    mBmpRelative.put("hu", 79);
    
    mBmpRelative.put("id", 80);
    
    mBmpRelative.put("ie", 81);
    
    mBmpRelative.put("il", 82);
    
    mBmpRelative.put("in", 83);
    
    mBmpRelative.put("ir", 84);
    
    mBmpRelative.put("is", 85);
    
    mBmpRelative.put("it", 86);
    
    // Example lookup: getBitmapIndex("jm") returns 87, and getBitmap("jm") returns
    // mCountryDrawable[87], the drawable loaded from R.drawable.jm.
    mBmpRelative.put("jm", 87);
    
    mBmpRelative.put("jo", 88);
    
    mBmpRelative.put("jp", 89);
    
    mBmpRelative.put("ke", 90);
    
    mBmpRelative.put("kg", 91);
    
    mBmpRelative.put("kh", 92);
    
    mBmpRelative.put("ki", 93);
    
    mBmpRelative.put("km", 94);
    
    mBmpRelative.put("kn", 95);
    
    mBmpRelative.put("kp", 96);
    
    mBmpRelative.put("kr", 97);
    
    mBmpRelative.put("kw", 98);
    
    mBmpRelative.put("ky", 99);
    
    mBmpRelative.put("kz", 100);
    
    mBmpRelative.put("la", 101);
    
    mBmpRelative.put("lb", 102);
    
    mBmpRelative.put("lc", 103);
    
    mBmpRelative.put("li", 104);
    
    mBmpRelative.put("lk", 105);
    
    mBmpRelative.put("lr", 106);
    
    mBmpRelative.put("lt", 107);
    
    mBmpRelative.put("lu", 108);
    
    mBmpRelative.put("lv", 109);
    
    mBmpRelative.put("ly", 110);
    
    mBmpRelative.put("ma", 111);
    
    mBmpRelative.put("mc", 112);
    
    mBmpRelative.put("md", 113);
    
    mBmpRelative.put("mg", 114);
    
    mBmpRelative.put("mh", 115);
    
    mBmpRelative.put("ml", 116);
    
    mBmpRelative.put("mm", 117);
    
    mBmpRelative.put("mn", 118);
    
    mBmpRelative.put("mo", 119);
    
    mBmpRelative.put("mr", 120);
    
    mBmpRelative.put("mt", 121);
    
    mBmpRelative.put("mu", 122);
    
    mBmpRelative.put("mv", 123);
    
    mBmpRelative.put("mx", 124);
    
    mBmpRelative.put("my", 125);
    
    mBmpRelative.put("mz", 126);
    
    mBmpRelative.put("na", 127);
    
    mBmpRelative.put("ne", 128);
    
    mBmpRelative.put("ng", 129);
    
    mBmpRelative.put("ni", 130);
    
    mBmpRelative.put("nl", 131);
    
    mBmpRelative.put("no", 132);
    
    mBmpRelative.put("np", 133);
    
    mBmpRelative.put("nr", 134);
    
    mBmpRelative.put("nz", 135);
    
    mBmpRelative.put("om", 136);
    
    // Key "pa" at 137 pairs with slot 137; editing only this value would make getBitmap("pa")
    // return whatever drawable sits in the new slot, while getBitmapName(137) would still return
    // "pa".
    mBmpRelative.put("pa", 137);
    
    mBmpRelative.put("pe", 138);
    
    mBmpRelative.put("pg", 139);
    
    mBmpRelative.put("ph", 140);
    
    mBmpRelative.put("pk", 141);
    
    mBmpRelative.put("pl", 142);
    
    mBmpRelative.put("pr", 143);
    
    mBmpRelative.put("ps", 144);
    
    mBmpRelative.put("pt", 145);
    
    mBmpRelative.put("pw", 146);
    
    mBmpRelative.put("py", 147);
    
    mBmpRelative.put("qa", 148);
    
    mBmpRelative.put("ro", 149);
    
    mBmpRelative.put("ru", 150);
    
    mBmpRelative.put("rw", 151);
    
    mBmpRelative.put("sa", 152);
    
    mBmpRelative.put("sb", 153);
    
    mBmpRelative.put("sc", 154);
    
    mBmpRelative.put("sd", 155);
    
    mBmpRelative.put("se", 156);
    
    mBmpRelative.put("sg", 157);
    
    mBmpRelative.put("si", 158);
    
    mBmpRelative.put("sk", 159);
    
    mBmpRelative.put("sl", 160);
    
    mBmpRelative.put("sm", 161);
    
    mBmpRelative.put("sn", 162);
    
    mBmpRelative.put("so", 163);
    
    mBmpRelative.put("sr", 164);
    
    mBmpRelative.put("st", 165);
    
    mBmpRelative.put("sv", 166);
    
    mBmpRelative.put("sy", 167);
    
    mBmpRelative.put("sz", 168);
    
    mBmpRelative.put("td", 169);
    
    mBmpRelative.put("tg", 170);
    
    mBmpRelative.put("th", 171);
    
    mBmpRelative.put("tj", 172);
    
    mBmpRelative.put("tl", 173);
    
    mBmpRelative.put("tm", 174);
    
    mBmpRelative.put("tn", 175);
    
    mBmpRelative.put("to", 176);
    
    mBmpRelative.put("tr", 177);
    
    mBmpRelative.put("tt", 178);
    
    mBmpRelative.put("tv", 179);
    
    mBmpRelative.put("tw", 180);
    
    mBmpRelative.put("tz", 181);
    
    mBmpRelative.put("ua", 182);
    
    mBmpRelative.put("ug", 183);
    
    // Key "uk" with value 184 pairs with slot 184, filled from R.drawable.uk, and with position
    // 184 of mResourceRelative.
    mBmpRelative.put("uk", 184);
    
    mBmpRelative.put("us", 185);
    
    mBmpRelative.put("uy", 186);
    
    mBmpRelative.put("uz", 187);
    
    mBmpRelative.put("va", 188);
    
    mBmpRelative.put("vc", 189);
    
    mBmpRelative.put("ve", 190);
    
    mBmpRelative.put("vn", 191);
    
    mBmpRelative.put("vu", 192);
    
    mBmpRelative.put("ye", 193);
    
    mBmpRelative.put("yu", 194);
    
    mBmpRelative.put("za", 195);
    
    mBmpRelative.put("zm", 196);
    
    // The last value, 197, is one less than the array length; the map now holds every value from 0
    // to 197 once, which lets mResourceRelative act as its exact inverse.
    mBmpRelative.put("zw", 197);
    
			
    // The list is filled in the same order as the puts above, so this first add lands at position
    // 0 and matches the value 0 given to "ad". No position is written explicitly; skipping or
    // reordering one add would shift every later name to the wrong index.
    mResourceRelative.add("ad");
    
    mResourceRelative.add("ae");
    
    mResourceRelative.add("af");
    
    mResourceRelative.add("ag");
    
    mResourceRelative.add("ai");
    
    mResourceRelative.add("al");
    
    mResourceRelative.add("am");

    mResourceRelative.add("ao");
    
    mResourceRelative.add("aq");
    
    mResourceRelative.add("ar");
    
    mResourceRelative.add("as");
    
    mResourceRelative.add("at");
    
    mResourceRelative.add("au");
    
    mResourceRelative.add("aw");
    
    mResourceRelative.add("az");
    
    mResourceRelative.add("ba");
    
    mResourceRelative.add("bb");
    
    mResourceRelative.add("bd");
    
    mResourceRelative.add("be");
    
    mResourceRelative.add("bf");
    
    mResourceRelative.add("bg");
    
    mResourceRelative.add("bh");
    
    mResourceRelative.add("bi");
    
    mResourceRelative.add("bj");
    
    mResourceRelative.add("bn");
    
    mResourceRelative.add("bo");
    
    mResourceRelative.add("br");
    
    mResourceRelative.add("bs");
    
    mResourceRelative.add("bt");
    
    mResourceRelative.add("bw");
    
    mResourceRelative.add("by");
    
    mResourceRelative.add("bz");
    
    mResourceRelative.add("ca");
    
    mResourceRelative.add("cf");
    
    mResourceRelative.add("ch");
    
    mResourceRelative.add("ci");
    
    mResourceRelative.add("cl");
    
    mResourceRelative.add("cm");
    
    mResourceRelative.add("cn");
    
    mResourceRelative.add("co");
    
    mResourceRelative.add("cr");
    
    mResourceRelative.add("cs");
    
    mResourceRelative.add("cu");
    
    mResourceRelative.add("cv");
    
    mResourceRelative.add("cy");
    
    mResourceRelative.add("cz");
    
    mResourceRelative.add("de");
    
    mResourceRelative.add("dj");
    
    mResourceRelative.add("dk");
    
    mResourceRelative.add("dm");
    
    // Position 50, matching the map value for "do1" and slot 50 of the array.
    mResourceRelative.add("do1");
    
    mResourceRelative.add("dz");
    
    mResourceRelative.add("ec");
    
    mResourceRelative.add("ee");
    
    mResourceRelative.add("eg");
    
    mResourceRelative.add("eh");
    
    mResourceRelative.add("er");
    
    mResourceRelative.add("es");
    
    mResourceRelative.add("et");
    
    mResourceRelative.add("fi");
    
    mResourceRelative.add("fj");
    
    mResourceRelative.add("fm");
    
    mResourceRelative.add("fo");
    
    mResourceRelative.add("fr");
    
    mResourceRelative.add("ga");
    
    mResourceRelative.add("gd");
    
    mResourceRelative.add("ge");
    
    mResourceRelative.add("gh");
    
    mResourceRelative.add("gm");
    
    mResourceRelative.add("gn");
    
    mResourceRelative.add("gq");
    
    mResourceRelative.add("gr");
    
    mResourceRelative.add("gt");
    
    mResourceRelative.add("gw");
    
    mResourceRelative.add("gy");
    
    mResourceRelative.add("hk");
    
    mResourceRelative.add("hn");
    
    mResourceRelative.add("hr");
    
    mResourceRelative.add("ht");
    
    mResourceRelative.add("hu");
    
    mResourceRelative.add("id");
    
    mResourceRelative.add("ie");
    
    mResourceRelative.add("il");
    
    mResourceRelative.add("in");
    
    mResourceRelative.add("ir");
    
    mResourceRelative.add("is");
    
    mResourceRelative.add("it");
    
    mResourceRelative.add("jm");
    
    mResourceRelative.add("jo");
    
    mResourceRelative.add("jp");
    
    mResourceRelative.add("ke");
    
    mResourceRelative.add("kg");
    
    mResourceRelative.add("kh");
    
    mResourceRelative.add("ki");
    
    mResourceRelative.add("km");
    
    mResourceRelative.add("kn");
    
    mResourceRelative.add("kp");
    
    mResourceRelative.add("kr");
    
    mResourceRelative.add("kw");
    
    mResourceRelative.add("ky");
    
    mResourceRelative.add("kz");
    
    mResourceRelative.add("la");
    
    mResourceRelative.add("lb");
    
    mResourceRelative.add("lc");
    
    mResourceRelative.add("li");
    
    mResourceRelative.add("lk");
    
    mResourceRelative.add("lr");
    
    mResourceRelative.add("lt");
    
    mResourceRelative.add("lu");
    
    mResourceRelative.add("lv");
    
    mResourceRelative.add("ly");
    
    mResourceRelative.add("ma");
    
    mResourceRelative.add("mc");
    
    mResourceRelative.add("md");
    
    mResourceRelative.add("mg");
    
    mResourceRelative.add("mh");
    
    mResourceRelative.add("ml");
    
    mResourceRelative.add("mm");
    
    mResourceRelative.add("mn");
    
    mResourceRelative.add("mo");
    
    mResourceRelative.add("mr");
    
    mResourceRelative.add("mt");
    
    mResourceRelative.add("mu");
    
    mResourceRelative.add("mv");
    
    mResourceRelative.add("mx");
    
    mResourceRelative.add("my");
    
    mResourceRelative.add("mz");
    
    mResourceRelative.add("na");
    
    mResourceRelative.add("ne");
    
    mResourceRelative.add("ng");
    
    mResourceRelative.add("ni");
    
    mResourceRelative.add("nl");
    
    // Position 132 holds "no", the key whose map value is 132; the string here must be spelled
    // exactly as in the put call, since passing getBitmapName's result to getBitmap fails with
    // NullPointerException if the two spellings differ.
    mResourceRelative.add("no");
    
    mResourceRelative.add("np");
    
    mResourceRelative.add("nr");
    
    mResourceRelative.add("nz");
    
    mResourceRelative.add("om");
    
    mResourceRelative.add("pa");
    
    mResourceRelative.add("pe");
    
    mResourceRelative.add("pg");
    
    mResourceRelative.add("ph");
    
    mResourceRelative.add("pk");
    
    mResourceRelative.add("pl");
    
    mResourceRelative.add("pr");
    
    mResourceRelative.add("ps");
    
    mResourceRelative.add("pt");
    
    mResourceRelative.add("pw");
    
    mResourceRelative.add("py");
    
    mResourceRelative.add("qa");
    
    mResourceRelative.add("ro");
    
    mResourceRelative.add("ru");
    
    mResourceRelative.add("rw");
    
    mResourceRelative.add("sa");
    
    mResourceRelative.add("sb");
    
    mResourceRelative.add("sc");
    
    mResourceRelative.add("sd");
    
    mResourceRelative.add("se");
    
    mResourceRelative.add("sg");
    
    mResourceRelative.add("si");
    
    mResourceRelative.add("sk");
    
    mResourceRelative.add("sl");
    
    mResourceRelative.add("sm");
    
    mResourceRelative.add("sn");
    
    mResourceRelative.add("so");
    
    mResourceRelative.add("sr");
    
    mResourceRelative.add("st");
    
    mResourceRelative.add("sv");
    
    mResourceRelative.add("sy");
    
    mResourceRelative.add("sz");
    
    mResourceRelative.add("td");
    
    mResourceRelative.add("tg");
    
    mResourceRelative.add("th");
    
    mResourceRelative.add("tj");
    
    mResourceRelative.add("tl");
    
    mResourceRelative.add("tm");
    
    mResourceRelative.add("tn");
    
    mResourceRelative.add("to");
    
    mResourceRelative.add("tr");
    
    mResourceRelative.add("tt");
    
    mResourceRelative.add("tv");
    
    mResourceRelative.add("tw");
    
    mResourceRelative.add("tz");
    
    mResourceRelative.add("ua");
    
    mResourceRelative.add("ug");
    
    mResourceRelative.add("uk");
    
    // Position 185 is "us", so getBitmapName(185) returns it, and getBitmap of that result returns
    // mCountryDrawable[185].
    mResourceRelative.add("us");
    
    mResourceRelative.add("uy");
    
    mResourceRelative.add("uz");
    
    mResourceRelative.add("va");
    
    mResourceRelative.add("vc");
    
    mResourceRelative.add("ve");
    
    mResourceRelative.add("vn");
    
    mResourceRelative.add("vu");
    
    mResourceRelative.add("ye");
    
    mResourceRelative.add("yu");
    
    mResourceRelative.add("za");
    
    mResourceRelative.add("zm");
    
    // The 198th add puts "zw" at position 197; the list size now equals the array length, and
    // getBitmapName accepts indices 0 through 197.
    mResourceRelative.add("zw");
    
	}
	
	/**
	 * Resolves a name to its drawable in two steps, a map lookup and then an array read, and
	 * returns the stored instance rather than a new one. For "ca" the map gives 32 and the result
	 * is mCountryDrawable[32].
	 */
	Drawable getBitmap(String countryName)
	{
		// mBmpRelative.get returns null for a name it does not hold, including a null argument, a
		// different letter case or "do" without its digit; unboxing that null to an array index
		// throws NullPointerException, so callers must pass a key that loadBmpMap stored.
		return mCountryDrawable[mBmpRelative.get(countryName)];
	}
	
	/**
	 * Inverse of getBitmapIndex: for any stored name n, getBitmapName(getBitmapIndex(n)) returns
	 * n, because list positions and map values were assigned in the same order. For example,
	 * getBitmapName(0) returns "ad".
	 */
	String getBitmapName(int theIndex)
	{
		// ArrayList.get throws IndexOutOfBoundsException for a negative index or one of 198 or
		// more; there is no wrap-around and no default name.
		return mResourceRelative.get(theIndex);
	}
	
	/**
	 * Returns the slot number for a name without touching the drawables, for callers that keep or
	 * compare indices instead of Drawable objects; while the map holds only the entries loadBmpMap
	 * put, the result lies between 0 and 197.
	 */
	int getBitmapIndex(String countryName)
	{
		// The Integer from the map is unboxed to fit the int return type, so an unknown name
		// throws NullPointerException here instead of returning a marker value such as -1.
		return mBmpRelative.get(countryName);
	}
}
