/*
 * Updates a CipherState in place through one fixed, branch-free run of bitwise operations each
 * time transform is called. StateMixer keeps the CipherState it was built with and reads and writes its
 * fields directly, so every change is visible through that shared object after transform returns. Fields
 * play two roles. Some are XORed with a freshly computed value and keep the result; others are
 * overwritten as scratch and rebuilt later from different inputs. Each step reads what earlier
 * steps left, so the statements form one ordered data path that cannot be reordered, split or
 * skipped without changing the result.
 */
package unnamed;

/**
 * Bit-sliced mixing step that updates the shared cipher state in place.
 */
final class StateMixer implements BlockTransform {

    /**
     * The shared object all steps work on. Only the constructor assigns it, so every call to transform
     * mutates the same CipherState that other holders of it see.
     */
    private CipherState state;

    /**
     * Stores the reference to s as given, with no null check. A null s fails only later, with a
     * NullPointerException at the first field access in transform.
     */
    StateMixer (CipherState s) {
        this.state = s;
    }

    /**
     * Only &, |, ^ and ~ appear, with no shifts or arithmetic. Bit k of every result therefore
     * depends only on bit k of its operands: there are no carries, no overflow and no dependence
     * on field width. With no loops or branches, every call does the same work. The body repeats
     * one shape: a field such as mci, mbT, mI, mbF, mal, mbC, mbn, mad or mD is updated and then
     * used as a mask for a run of fields, each of which is then XORed with a partner.
     */
    @Override
    public final void transform(byte[] input, byte[] output) {
        // mb is built as ((mA & mao) ^ mbJ | mQ) & ~mbu. For one bit with mA=1, mao=1, mbJ=1, mQ=0
        // and mbu=0, the first four steps give 0. It is XORed with the updated mbO at the end of
        // this group.
        state.mb   = state.mA & state.mao;
        state.mb   = state.mbJ ^ state.mb;
        state.mb   = state.mb | state.mQ;
        state.mb   = state.mb & ~state.mbu;
        // mcv = mY ^ (mA & ~me) is folded into mbO, and that new mbO then completes mb. mbO must
        // therefore change before mb reads it.
        state.mcv  = state.mA & ~state.me;
        state.mcv  = state.mY ^ state.mcv;
        state.mbO  = state.mcv ^ state.mbO;
        state.mb   = state.mbO ^ state.mb;
        // mcz is combined with its own complement here. Each bit set in mA takes the inverse of
        // the old mcz bit, and the others become 0. The result, XORed with mcC, flows through mbI
        // into mcs.
        state.mcz  = state.mA & ~state.mcz;
        state.mcz  = state.mcC ^ state.mcz;
        state.mbI  = state.mcz ^ state.mbI;
        state.mcs  = state.mbI ^ state.mcs;
        // mbI has already passed its old value to mcs, so it can be reused. It becomes mao ^ (mA &
        // ~me), the same mask mcv used, because mA and me have not changed. It then chains through
        // maW into mbS.
        state.mbI = state.mA & ~state.me;
        state.mbI  = state.mao ^ state.mbI;
        state.maW  = state.mbI ^ state.maW;
        state.mbS  = state.maW ^ state.mbS;
        // maW is free again once mbS has read it. mY is masked out of mA, and the result chains
        // through mS into mam.
        state.maW  = state.mA & ~state.mY;
        state.mS   = state.maW ^ state.mS;
        state.mam  =  state.mS ^ state.mam;
        // mbJ keeps only the bits also set in mA, feeds mcm, and is rebuilt as mat ^ (mQ & mbJ).
        // That form is combined with mI much further down.
        state.mbJ = state.mA & state.mbJ;
        state.mbJ = state.mcy ^ state.mbJ;
        state.mcm  = state.mbJ ^ state.mcm;
        state.mbJ  = state.mQ & state.mbJ;
        state.mbJ  = state.mat ^ state.mbJ;
        // mQ & ~(mcE ^ mA) sets a bit only where mQ is 1 and mcE equals mA; mQ=1, mcE=1, mA=1
        // gives 1. The result is XORed with mbx, ORed with mbu and finally XORed with the mcm just
        // built, so mcm must be updated first.
        state.mcE  = state.mcE ^ state.mA;
        state.mcE  = state.mQ & ~state.mcE;
        state.mcE  = state.mbx ^ state.mcE;
        state.mcE  = state.mbu | state.mcE;
        state.mcE  = state.mcm ^ state.mcE;
        // Four chained XORs follow: mby gains mbs, maX gains the new mby, maE gains the new maX,
        // and mf gains the new maE. mf ends up XORed with the incoming mbs, mby, maX and maE
        // together, and the next block derives its masks from this mf.
        state.mby  = state.mbs ^ state.mby;
        state.maX  = state.mby ^ state.maX;
        state.maE  = state.maX ^ state.maE;
        state.mf   = state.maE ^ state.mf;
        // From here maE, maX, mby and mbs are scratch values built from mf, mv and mL. maX becomes
        // mL | mv | mf, and maE is cut to (mv | mf) & ~mL before being XORed with mf.
        state.maE  = state.mv | state.mf;
        state.maX  = state.mL | state.maE;
        // (mv | mf) & ~mv reduces to mf & ~mv. Where mv is 1 the bit is always 0; where mv is 0
        // the mf bit is kept.
        state.mby  = state.maE & ~state.mv;
        state.maE  = state.maE & ~state.mL;
        state.maE  = state.mf ^ state.maE;
        // mbs = mf & mv. mcm becomes (mL | mbs) ^ mby and is folded into mcj, whose new value is
        // read again when maE is rebuilt below.
        state.mbs  = state.mf & state.mv;
        state.mcm  = state.mL | state.mbs;
        state.mcm  = state.mby ^ state.mcm;
        state.mcj  = state.mcm ^ state.mcj;
        // (mL | mbs) ^ mbs equals mL & ~mbs. With mL=1 and mbs=1 the OR gives 1 and the XOR clears
        // it; with mL=1 and mbs=0 it stays 1.
        state.mby  = state.mL | state.mbs;
        state.mby  = state.mbs ^ state.mby;
        // mbx and mat are kept for later. mbx is XORed with mcz before mcy changes, and mat takes
        // mbx when maa is finished.
        state.mbx  = state.mbs & ~state.mL;
        state.mat  = state.mL | state.mbs;
        state.mat  = state.mD & state.mat;
        // mbs ^ (mbs & ~mL) leaves mbs & mL, so mcy ends as mD & ~(mbs & mL). For example, mbs=1,
        // mL=1, mD=1 gives 0.
        state.mcy  = state.mbs & ~state.mL;
        state.mcy  = state.mbs ^ state.mcy;
        state.mcy  = state.mD & ~state.mcy;
        // mbs now becomes mbY & ~mf. Every reader of the previous mf & mv value comes before this
        // point, so this step cannot move earlier.
        state.mbs  = state.mbY & ~state.mf;
        // mX starts as mbr | (mbs ^ mX) and takes one more XOR from maW a few steps on.
        state.mX   = state.mbs ^ state.mX;
        state.mX   = state.mbr | state.mX;
        // (mH & ~mbs) ^ mbs equals mH | mbs, so mS ends as (mH | mbs) & ~mbr.
        state.mS   = state.mH & ~state.mbs;
        state.mS   = state.mbs ^ state.mS;
        state.mS   = state.mS & ~state.mbr;
        // maW takes mH & ~mbs, is XORed with mf and passed into mX, then is set back to mH & ~mbs.
        // The reset is needed because the XOR changed it, and the next reader of maW uses the
        // plain value.
        state.maW  = state.mH & ~state.mbs;
        state.maW  = state.mf ^ state.maW;
        state.mX   = state.maW ^ state.mX;
        state.maW  = state.mH & ~state.mbs;
        // mbI = mf | mbs is read four times: by mao, by mC, by mcz and by the mH mask. Only then
        // is it narrowed. mcz must take mbI ^ mH before that narrowing changes mbI.
        state.mbI  = state.mf | state.mbs;
        state.mao  = state.mbI & ~state.mbr;
        state.mC   = state.mbI ^ state.mC;
        state.mcz  = state.mbI ^ state.mH;
        state.mbI  = state.mH & state.mbI;
        state.mbI  = state.mbs ^ state.mbI;
        // The narrowed mbI, masked by ~mbr, becomes mcC. mcC is read again much later through mt
        // and then mbv.
        state.mcC  = state.mbI & ~state.mbr;
        // mbO keeps mH & ~mf for the later update of mX. mcv is ORed with mZ after taking the mcz
        // built from mbI ^ mH.
        state.mbO  = state.mH & ~state.mf;
        state.mcv  = state.mbr | state.mbO;
        state.mcv  = state.mcz ^ state.mcv;
        state.mcv  = state.mZ | state.mcv;
        // mcz is reset to mf ^ mv and reused as a common term. It is masked by mL for maa and by
        // mD for mck and mby, and XORed into maX and mbx.
        state.mcz  = state.mf ^ state.mv;
        // maa = mf ^ (mcz & ~mL). With mf=1, mv=0 and mL=0, mcz is 1 and maa becomes 1 ^ 1 = 0.
        state.maa  = state.mcz & ~state.mL;
        state.maa  = state.mf ^ state.maa;
        // mck survives only where maG is 1 and maE ^ (mD & ~mcz) is 0. maE here is still the value
        // built from mf and mL.
        state.mck  = state.mD & ~state.mcz;
        state.mck  = state.maE ^ state.mck;
        state.mck  = state.maG & ~state.mck;
        // maX, which holds mL | mv | mf, is XORed with mcz, masked by mD, then XORed with the
        // first maa.
        state.maX  = state.mcz ^ state.maX;
        state.maX  = state.mD & ~state.maX;
        state.maX  = state.maa ^ state.maX;
        // maa is rebuilt from the same mcz & ~mL, now XORed with mv instead of mf. Its first value
        // has already gone into maX, so it can be replaced.
        state.maa  = state.mcz & ~state.mL;
        state.maa  = state.mv ^ state.maa;
        // mD & ~maa is taken for maE and then again for maa itself, because maE consumes the first
        // copy. Both results are gated by maG, as mck was.
        state.maE  = state.mD & ~state.maa;
        state.maE  = state.mf ^ state.maE;
        state.maE  = state.maG & state.maE;
        state.maE  = state.mcj ^ state.maE;
        state.maa  = state.mD & ~state.maa;
        state.maa  = state.mby ^ state.maa;
        state.maa  = state.maG & ~state.maa;
        // mby is overwritten only after maa has read its mf & ~mv value. The new mby uses mcm, mD
        // and maG and ends XORed with maX.
        state.mby  = state.mD & ~state.mcz;
        state.mby  = state.mcm ^ state.mby;
        state.mby  = state.maG & state.mby;
        state.mby  = state.maX ^ state.mby;
        // maX and mby split the new mby into its OR and its AND with mbr. maX must be taken first,
        // since the next step narrows mby in place.
        state.maX  = state.mbr | state.mby;
        state.mby  = state.mby & state.mbr;
        // mcz, mbx, mcy and mck are chained by XOR, so mck now carries all the earlier terms. It
        // is then split by mbr: mbr | mck feeds mbe, and mbr & mck feeds mci.
        state.mbx  = state.mcz ^ state.mbx;
        state.mcy  = state.mbx ^ state.mcy;
        state.mck  = state.mcy ^ state.mck;
        state.mcy  = state.mbr | state.mck;
        state.mcy  = state.maE ^ state.mcy;
        // mbe keeps this XOR. mcy is then reset to maP ^ mbe, which is read again much later when
        // mcg is built.
        state.mbe  = state.mcy ^ state.mbe;
        state.mcy  = state.maP ^ state.mbe;
        state.mck  = state.mbr & state.mck;
        state.mck  = state.maE ^ state.mck;
        // After its update, mci acts as a mask. mbp, mg, mag and maF each take mci & x or mci & ~x
        // before an XOR.
        state.mci  = state.mck ^ state.mci;
        // mbp and mbB are consumed into mP first. Both are then reset to plain combinations of mci
        // and mM.
        state.mbp  = state.mci & state.mbp;
        state.mbp  = state.mbB ^ state.mbp;
        state.mP   = state.mbp ^ state.mP;
        state.mbp  = state.mci ^ state.mM;
        state.mbB  = state.mM & state.mci;
        // maG changes here, after every read of its older value above. mg and mcr are then both
        // reset to mM & ~mci, the same value.
        state.mg   = state.mci & ~state.mg;
        state.mg   = state.mcr ^ state.mg;
        state.maG  = state.mg ^ state.maG;
        state.mg   = state.mM & ~state.mci;
        state.mcr  = state.mM & ~state.mci;
        // mag ends equal to mbB, since both are mM & mci and neither input changes between the two
        // steps.
        state.mag  = state.mci & ~state.mag;
        state.mag  = state.mcq ^ state.mag;
        state.mF   = state.mag ^ state.mF;
        state.mag  = state.mM & state.mci;
        // maF drops the bits set in mci, then takes mcq and mbY by XOR. mbY is still its incoming
        // value, since nothing above writes it.
        state.maF  = state.maF & ~state.mci;
        state.maF  = state.mcq ^ state.maF;
        state.maF  = state.maF ^ state.mbY;
        // mI absorbs maX, which by now carries maa, mat and mbx through this chain. mI then serves
        // as the mask for mbS, mcs and mam.
        state.mat  = state.mbx ^ state.mat;
        state.maa  = state.mat ^ state.maa;
        state.maX  = state.maa ^ state.maX;
        state.mI   = state.maX ^ state.mI;
        // mbS, mcs and mam are each masked by mI and XORed with a partner. Their results are
        // folded into mcf, mh and mV.
        state.mbS  = state.mI & state.mbS;
        state.mbS  = state.maq ^ state.mbS;
        state.mcf  = state.mbS ^ state.mcf;
        state.mcs  = state.mI & state.mcs;
        state.mcs  = state.mcE ^ state.mcs;
        state.mh   = state.mcs ^ state.mh;
        state.mam  = state.mI & ~state.mam;
        state.mam  = state.maw ^ state.mam;
        state.mV   = state.mam ^ state.mV;
        // Four fields receive the same mV & mF, but each seeds a different later chain: mcE takes
        // mN, maw takes mcl, mcs takes maW, and mam takes mbZ. They are not interchangeable.
        state.mam  = state.mV & state.mF;
        state.maw  = state.mV & state.mF;
        state.mcs  = state.mV & state.mF;
        state.mcE  = state.mV & state.mF;
        // mb is read with the value set in the first group, since nothing in between rewrites it.
        // mv changes only here, after every earlier mask built from mf and mv.
        state.mbJ  = state.mI & ~state.mbJ;
        state.mbJ  = state.mb ^ state.mbJ;
        state.mv   = state.mbJ ^ state.mv;
        // mbJ is reset to maG | mv. It is next read far below, when it is XORed with the new mbk.
        state.mbJ  = state.maG | state.mv;
        // mbT takes the finished mby. The following run masks many fields with mbT (field & mbT or
        // mbT & ~field), mostly followed by an OR or AND with mc.
        state.mby  = state.maa ^ state.mby;
        state.mbT  = state.mby ^ state.mbT;
        state.mbk  = state.mbk & state.mbT;
        state.mbk  = state.mcp ^ state.mbk;
        state.mai  = state.mai & state.mbT;
        state.mai  = state.maT ^ state.mai;
        state.mai  = state.mai & ~state.mc;
        state.mai  = state.mbk ^ state.mai;
        // mbk is free again once mai has read it. It becomes (mct ^ (mbT & ~maD)) | mc and then
        // picks up mcp.
        state.mbk  = state.mbT & ~state.maD;
        state.mbk  = state.mct ^ state.mbk;
        state.mbk  = state.mbk | state.mc;
        state.mct  = state.mbT & ~state.mbM;
        state.mct  = state.mt ^ state.mct;
        state.mct  = state.mct | state.mc;
        state.maQ  = state.mbT & ~state.maQ;
        state.maQ  = state.mbM ^ state.maQ;
        state.maQ  = state.mc & state.maQ;
        state.mae  = state.mae & state.mbT;
        state.mae  = state.mO ^ state.mae;
        // mcp must be formed after the mbk and maQ bases, because both take it by XOR right away.
        // maD is still its incoming value here.
        state.mcp  = state.mbT | state.mcp;
        state.mcp  = state.maD ^ state.mcp;
        state.mbk  = state.mcp ^ state.mbk;
        state.maQ  = state.mcp ^ state.maQ;
        // maY takes mbT and passes it into mct.
        state.maY  = state.maY ^ state.mbT;
        state.mct  = state.maY ^ state.mct;
        // mcl reads maT before maT is rewritten, and reads the mae just built from mO.
        state.mcl  = state.mbT & state.mcl;
        state.mcl  = state.maT ^ state.mcl;
        state.mcl  = state.mcl | state.mc;
        state.mcl  = state.mae ^ state.mcl;
        // mae is reused only after mcl has taken its previous value. It then collects mc | (mt &
        // ~mbT) and the new maT.
        state.mae  = state.mt & ~state.mbT;
        state.mae  = state.mc | state.mae;
        state.maT  = state.mbT & ~state.maT;
        state.maT  = state.maR ^ state.maT;
        state.mae  = state.maT ^ state.mae;
        // maT ends as (mt ^ mbT) ^ ((mau ^ (mbT & ~my)) & ~mc). mt is XORed with mbT in place
        // here, so it no longer holds its incoming value.
        state.maT  = state.mbT & ~state.my;
        state.maT  = state.mau ^ state.maT;
        state.maT  = state.maT & ~state.mc;
        state.mt   = state.mt ^ state.mbT;
        state.maT  = state.mt ^ state.maT;
        // mbG combines two masked terms: mc | (mcc ^ (mbT & ~mbG)) and mcD ^ (mbT & mcB).
        state.mbG  = state.mbT & ~state.mbG;
        state.mbG  = state.mcc ^ state.mbG;
        state.mbG  = state.mc | state.mbG;
        state.mcB  = state.mbT & state.mcB;
        state.mcB  = state.mcD ^ state.mcB;
        state.mbG  = state.mcB ^ state.mbG;
        // mcB, mcD, mcc, mt, mau, mbs and maR are rebuilt from mH, mf and mbY only after the mbT
        // group has read their old values. mcB and mcD start from the same mH & ~mf.
        state.mcB = state.mH & ~state.mf;
        state.mcD = state.mH & ~state.mf;
        state.mcD = state.mbs ^ state.mcD;
        state.mcD  = state.mcD & ~state.mbr;
        // mt, mau and mbs each copy mH & ~mcc. mau then XORs in the still unchanged mbs, which is
        // mbY & ~mf, before mbs itself is replaced.
        state.mcc  = state.mbY | state.mf;
        state.mt   = state.mH & ~state.mcc;
        state.mau  = state.mH & ~state.mcc;
        state.mau  = state.mbs ^ state.mau;
        state.mbs  = state.mH & ~state.mcc;
        // mcc ^ (mH & ~mcc) equals mH | mcc, so mbs becomes mH | mbY | mf.
        state.mbs  = state.mcc ^ state.mbs;
        state.mcc = state.mbY & state.mf;
        state.maR  = state.mf & ~state.mbY;
        // mcD is completed by ORing with mZ and XORing with mX, which still holds the value built
        // from maW.
        state.mcD  = state.maR ^ state.mcD;
        state.mcD  = state.mZ | state.mcD;
        state.mcD  = state.mX ^ state.mcD;
        // (mH & ~maR) ^ maR equals mH | maR. mX therefore becomes mZ | (mbO ^ (mbr & ~(mH |
        // maR))).
        state.mX   = state.mH & ~state.maR;
        state.mX   = state.maR ^ state.mX;
        state.mX   = state.mbr & ~state.mX;
        state.mX   = state.mbO ^ state.mX;
        state.mX   = state.mZ | state.mX;
        // With maR = mf & ~mbY, mf & ~maR equals mf & mbY. mf=1, mbY=1 gives maR=0 and mbO=1;
        // mf=1, mbY=0 gives maR=1 and mbO=0.
        state.mbO  = state.mf & ~state.maR;
        state.maY  = state.mbr | state.mbO;
        // maN collects mbO and passes it into mcv. It is then reset to (mH & maR) ^ maR, which is
        // maR & ~mH.
        state.maN  = state.mbO ^ state.maN;
        state.mcv  = state.maN ^ state.mcv;
        state.maN  = state.mH & state.maR;
        state.maN  = state.maR ^ state.maN;
        // mcp must read mbO before mbO is replaced by mbI ^ (mbr | maN). That new value is then
        // XORed into mcp as well.
        state.mcp  = state.maN & state.mbr;
        state.mcp  = state.mbO ^ state.mcp;
        state.mcp  = state.mZ | state.mcp;
        state.mao  = state.maN ^ state.mao;
        state.mao  = state.mZ | state.mao;
        state.mbO  = state.mbr | state.maN;
        state.mbO  = state.mbI ^ state.mbO;
        state.mcp  = state.mbO ^ state.mcp;
        state.maY  = state.maN ^ state.maY;
        state.maY  = state.maY & ~state.mZ;
        // maN becomes mbY ^ mf and keeps this value to the end of transform: maN is not written again
        // until the final step.
        state.maN  = state.mbY ^ state.mf;
        state.maW  = state.maN ^ state.maW;
        state.maW  = state.maW & ~state.mbr;
        state.maW  = state.mbs ^ state.maW;
        state.maY  = state.maW ^ state.maY;
        state.maY  = state.mbt & ~state.maY;
        state.maY  = state.mcp ^ state.maY;
        // mbF absorbs the whole chain ending in maY. The next group builds its terms from mbF
        // together with mk, mA, mI and mbb.
        state.mbF  = state.maY ^ state.mbF;
        state.maY  = state.mA & state.mbF;
        state.maY  = state.maY & ~state.mI;
        state.maY  = state.mbb | state.maY;
        state.mcp  = state.mk ^ state.mbF;
        state.maW  = state.mA & state.mcp;
        state.mbs  = state.mcp ^ state.mA;
        state.mbO  = state.mk & ~state.mbF;
        state.mbI = state.mA & state.mbO;
        state.mbI  = state.mk ^ state.mbI;
        state.maD  = state.mbI | state.mI;
        state.maD  = state.mk ^ state.maD;
        state.maD  = state.mbb | state.maD;
        // mbM must stay mA & mbO until both mby and maa have used it, because the following steps
        // change it in place.
        state.mbM  = state.mA & state.mbO;
        state.mby  = state.mI & ~state.mbM;
        state.mby  = state.mk ^ state.mby;
        state.maa  = state.mI & ~state.mbM;
        state.maa  = state.mcp ^ state.maa;
        state.mbM  = state.mI & state.mbM;
        state.mbM  = state.mA ^ state.mbM;
        state.mbM  = state.mbM & ~state.mbb;
        state.mbM  = state.maa ^ state.mbM;
        state.maa  = state.mA & ~state.mbO;
        state.maa  = state.mbF ^ state.maa;
        // (mA & ~mbF) ^ mbF equals mA | mbF. mb then feeds mbS and is masked by ~mI.
        state.mb   = state.mA & ~state.mbF;
        state.mb   = state.mbF ^ state.mb;
        state.mbS  = state.mb & ~state.mI;
        state.mbS  = state.mA ^ state.mbS;
        state.mbS  = state.mbb | state.mbS;
        state.mb   = state.mb & ~state.mI;
        // mL changes here. The steps right after derive every combination of mh and mL. With
        // mh=1100 and mL=1010: mct=0110, maQ=1000, maq and maX=0010, mat=1110, and mbx and
        // mcq=0100.
        state.mct  = state.mbF & ~state.mct;
        state.mct  = state.maQ ^ state.mct;
        state.mL   = state.mct ^ state.mL;
        state.mct  = state.mh ^ state.mL;
        state.maQ  = state.mh & state.mL;
        state.maq  = state.mL & ~state.maQ;
        state.maX  = state.mL & ~state.mh;
        state.mat  = state.mh | state.mL;
        state.mbx  = state.mat & ~state.mL;
        state.mcq  = state.mh & ~state.mL;
        // maL takes mcl. mcl is then reused for mI & (mbO ^ (mA & mbF & mk)), which still reads
        // mbO as mk & ~mbF.
        state.mcl  = state.mbF & ~state.mcl;
        state.mcl  = state.mbk ^ state.mcl;
        state.maL  = state.mcl ^ state.maL;
        state.mcl  = state.mbF & state.mk;
        state.mcl  = state.mA & state.mcl;
        state.mcl  = state.mbO ^ state.mcl;
        state.mcl  = state.mI & state.mcl;
        state.mbk  = state.mk | state.mbF;
        state.mck  = state.mA & ~state.mbk;
        state.mck  = state.mbO ^ state.mck;
        state.mck  = state.mck & ~state.mI;
        // mbO is reset to mbk ^ mA only after mck has read its earlier value. It is then XORed
        // into mcl, and mcl into maD.
        state.mbO  = state.mbk ^ state.mA;
        state.mcl  = state.mbO ^ state.mcl;
        state.maD  = state.mcl ^ state.maD;
        state.maW  = state.mbk ^ state.maW;
        state.maW  = state.maW | state.mI;
        state.maW  = state.mbI ^ state.maW;
        // map takes mai. mai is then reused as mI & ~(mA & ~mbF), which feeds the mai built from
        // maT further down.
        state.mai  = state.mbF & ~state.mai;
        state.mai  = state.mbG ^ state.mai;
        state.map  = state.mai ^ state.map;
        state.mai  = state.mA & ~state.mbF;
        state.mai  = state.mI & ~state.mai;
        // mbG is a nested chain that ends by XORing maD. mbE takes it, and mbE is later used as a
        // mask in the group built from ml, mP and mbi.
        state.mbG  = state.mA & state.mbF;
        state.mbG  = state.mcp ^ state.mbG;
        state.mbG  = state.mbG | state.mI;
        state.mbG  = state.mk ^ state.mbG;
        state.mbG  = state.mbG & ~state.mbb;
        state.mbG  = state.maW ^ state.mbG;
        state.mbG  = state.mc & ~state.mbG;
        state.mbG  = state.maD ^ state.mbG;
        state.mbE  = state.mbG ^ state.mbE;
        // mp takes the maT built from mae. maT is then reset to mbF & ~mk, and mbF & ~maT equals
        // mbF & mk.
        state.maT  = state.mbF & ~state.maT;
        state.maT  = state.mae ^ state.maT;
        state.mp   = state.maT ^ state.mp;
        state.maT  = state.mbF & ~state.mk;
        state.mae = state.mbF & ~state.maT;
        state.mae = state.mI & ~state.mae;
        state.mae = state.mbb | state.mae;
        state.mae  = state.mby ^ state.mae;
        state.mae  = state.mc & ~state.mae;
        state.mb   = state.maT ^ state.mb;
        state.mb   = state.mbb | state.mb;
        state.mb   = state.mck ^ state.mb;
        state.mb   = state.mc & state.mb;
        state.mb   = state.mbM ^ state.mb;
        // mN changes here. Most following steps recombine the new mN with mF, mV, maL and mh, and
        // fields such as mcE, maw, mcs and mam also XOR their copies of mV & mF.
        state.mN   = state.mb ^ state.mN;
        state.mb   = state.mN & state.mF;
        state.mbM  = state.mV & state.mb;
        state.mbM  = state.mN ^ state.mbM;
        state.mbM  = state.maL & ~state.mbM;
        state.mck  = state.mV & state.mb;
        state.mby  = state.mV & ~state.mN;
        state.mby  = state.mF ^ state.mby;
        state.mby  = state.mby | state.maL;
        // mh & ~(mN & mh) equals mh & ~mN, so maD keeps the mh bits not set in mN.
        state.mbG  = state.mN & state.mh;
        state.maD  = state.mh & ~state.mbG;
        state.mcE  = state.mN ^ state.mcE;
        state.maW = state.mV & ~state.mN;
        state.mcp  = state.mN & ~state.mh;
        state.mcl  = state.mF ^ state.mN;
        state.mbO = state.mV & ~state.mcl;
        state.mbO  = state.mF ^ state.mbO;
        state.mbO  = state.maL & state.mbO;
        state.mbO  = state.mN ^ state.mbO;
        state.maE = state.mV & ~state.mcl;
        state.maE  = state.mb ^ state.maE;
        state.maE  = state.maE & ~state.maL;
        // mcz and mcm start from the same mV & mcl. They diverge when mcz takes maW and mcm takes
        // maW | maL.
        state.mcz  = state.mV & state.mcl;
        state.mcm  = state.mV & state.mcl;
        state.maw  = state.mcl ^ state.maw;
        state.maw  = state.maw & ~state.maL;
        state.mcj  = state.mV & ~state.mcl;
        state.mcu  = state.mN & state.mp;
        state.mcA  = state.mF | state.mN;
        state.maW  = state.mcA ^ state.maW;
        state.mbh  = state.maW | state.maL;
        state.mbh  = state.mcm ^ state.mbh;
        state.mbM  = state.maW ^ state.mbM;
        // mcA is rebuilt from mV & ~(mF | mN) and the mb holding mN & mF. It passes into maw
        // before being masked with maL.
        state.mcA = state.mV & ~state.mcA;
        state.mcA  = state.mb ^ state.mcA;
        state.maw  = state.mcA ^ state.maw;
        state.mcA  = state.maL & state.mcA;
        state.mb   = state.mh & ~state.mN;
        state.maW  = state.mF & ~state.mN;
        state.mcz  = state.maW ^ state.mcz;
        state.mby  = state.mcz ^ state.mby;
        state.mcz  = state.maW | state.maL;
        state.mcw  = state.mV & ~state.maW;
        state.mcs  = state.maW ^ state.mcs;
        state.maV  = state.mcs & ~state.maL;
        state.maV  = state.mcE ^ state.maV;
        state.mcs  = state.mcs & ~state.maL;
        state.mcs  = state.mF ^ state.mcs;
        // (mF & ~mN) | mN equals mF | mN. mch and mcm both start from mV masked by that value.
        state.maW  = state.maW | state.mN;
        state.mch = state.mV & state.maW;
        state.mch = state.mch & ~state.maL;
        state.mcj  = state.maW ^ state.mcj;
        state.mcj  = state.maL & state.mcj;
        state.mcj  = state.mcm ^ state.mcj;
        state.mcm  = state.mV & state.maW;
        state.mcm  = state.maW ^ state.mcm;
        state.mcm  = state.mcm & ~state.maL;
        state.mcm  = state.mcE ^ state.mcm;
        // (mN | mh) & ~mh equals mN & ~mh, which is what maW holds when mbj takes it.
        state.mcE  = state.mN | state.mh;
        state.maW  = state.mcE & ~state.mh;
        state.mbj  = state.mp | state.maW;
        // mbZ = mN & ~mF is read by mck, mcw and mam. Only after that is it reset to mN ^ mh.
        state.mbZ  = state.mN & ~state.mF;
        state.mck  = state.mbZ ^ state.mck;
        state.mcA  = state.mck ^ state.mcA;
        state.mck  = state.mck & ~state.maL;
        state.mck  = state.mN ^ state.mck;
        state.mcw  = state.mbZ ^ state.mcw;
        state.mcz  = state.mcw ^ state.mcz;
        state.mcw  = state.mV & state.mbZ;
        state.mcw  = state.mcl ^ state.mcw;
        state.mch  = state.mcw ^ state.mch;
        state.mam  = state.mbZ ^ state.mam;
        state.mcw  = state.mam & ~state.maL;
        state.mcw  = state.mbZ ^ state.mcw;
        state.mam  = state.mam & ~state.maL;
        state.mam  = state.mV ^ state.mam;
        state.mbZ  = state.mN ^ state.mh;
        // maT here is still mbF & ~mk, so mcl and mai take that mask before mae finishes as mai ^
        // mae ^ mH.
        state.mcl  = state.mA & state.maT;
        state.mai  = state.mcl ^ state.mai;
        state.mai  = state.mai & ~state.mbb;
        state.mcl  = state.mI & ~state.maT;
        state.mcl  = state.mbs ^ state.mcl;
        state.mai  = state.mcl ^ state.mai;
        state.mae  = state.mai ^ state.mae;
        state.mae  = state.mae ^ state.mH;
        // maT is rebuilt from mbk and mA, used to update mbk, then narrowed by mI. The result
        // flows through maY and mbS into mT.
        state.maT  = state.mA & ~state.maT;
        state.maT  = state.mbk ^ state.maT;
        state.mbk  = state.mI & ~state.maT;
        state.mbk  = state.maa ^ state.mbk;
        state.mbS  = state.mbk ^ state.mbS;
        state.mbS  = state.mc & ~state.mbS;
        state.maT  = state.mI & state.maT;
        state.maT  = state.mbI ^ state.maT;
        state.maY  = state.maT ^ state.maY;
        state.mbS  = state.maY ^ state.mbS;
        state.mT   = state.mbS ^ state.mT;
        // mbS and maY both restart as mh & mT. mbx, which held mh & ~mL, becomes mT & ~mbx.
        state.mbS  = state.mh & state.mT;
        state.maY  = state.mh & state.mT;
        state.mbx  = state.mT & ~state.mbx;
        // maN, which holds mbY ^ mf, is XORed into mt and mcB. Through them it reaches mcC, mS and
        // mX.
        state.mt   = state.maN ^ state.mt;
        state.mcC  = state.mt ^ state.mcC;
        state.mcB  = state.maN ^ state.mcB;
        state.mS   = state.mcB ^ state.mS;
        state.mX   = state.mS ^ state.mX;
        state.mS   = state.mH & ~state.maN;
        state.mS   = state.mbY ^ state.mS;
        state.mS   = state.mS & ~state.mZ;
        state.mS   = state.mau ^ state.mS;
        state.mS   = state.mbt & ~state.mS;
        state.mS   = state.mX ^ state.mS;
        // mu takes the mS chain. Then (me | mu) & ~me reduces to mu & ~me: me=1 gives 0, and me=0
        // gives mu.
        state.mu   = state.mS ^ state.mu;
        state.mS   = state.me | state.mu;
        state.mS   = state.mS & ~state.me;
        // mau, mbY and mcB copy mK | mS and then diverge: mau takes mS, mbY takes maT, and mcB is
        // read into maa.
        state.mX   = state.mK | state.mS;
        state.mX   = state.me ^ state.mX;
        state.mau  = state.mK | state.mS;
        state.mbY  = state.mK | state.mS;
        state.mcB  = state.mK | state.mS;
        state.mt   = state.me & ~state.mu;
        state.mt   = state.mt & ~state.mK;
        state.mt   = state.mS ^ state.mt;
        state.mt   = state.mbK & ~state.mt;
        // me & ~(mu & me) equals me & ~mu, which maT holds when mbI is built.
        state.mS   = state.mu & state.me;
        state.maT  = state.me & ~state.mS;
        state.mbI  = state.mK | state.maT;
        state.mbI  = state.mS ^ state.mbI;
        // mS is reused three times in this run: as mu & ~me, then as maT ^ (mS & ~mK), then as mbK
        // & mu. Each value is consumed by mau, mbk or mbY before the next overwrite.
        state.mS   = state.mu & ~state.me;
        state.mau  = state.mS ^ state.mau;
        state.mau  = state.mbK & ~state.mau;
        state.mbk  = state.mS & ~state.mK;
        state.mbk  = state.mbK & ~state.mbk;
        state.mS   = state.mS & ~state.mK;
        state.mS   = state.maT ^ state.mS;
        state.mau  = state.mS ^ state.mau;
        state.mbk  = state.mS ^ state.mbk;
        state.mS   = state.mbK & state.mu;
        state.maT  = state.mu ^ state.me;
        state.mbY  = state.maT ^ state.mbY;
        state.mS   = state.mbY ^ state.mS;
        state.mbY  = state.mbK & state.maT;
        state.mbY  = state.mX ^ state.mbY;
        state.mbY  = state.mbY & state.mm;
        state.mX   = state.mK | state.maT;
        state.mX   = state.mu ^ state.mX;
        state.mt   = state.mX ^ state.mt;
        state.mbY  = state.mt ^ state.mbY;
        // mt must take mbu & ~mbY before mbY is masked with ~mbu, since mbY is read and then
        // written in that order. Together the two steps split mbY by mbu.
        state.mt  = state.mbu & ~state.mbY;
        state.mbY = state.mbY & ~state.mbu;
        state.mX   = state.mK | state.maT;
        state.mX   = state.me ^ state.mX;
        state.maa  = state.mbK & ~state.mX;
        state.maa  = state.mcB ^ state.maa;
        state.maa  = state.mm & state.maa;
        state.maa  = state.mau ^ state.maa;
        state.mt   = state.maa ^ state.mt;
        // mal takes mt, which by now carries maa. mal then masks eight fields in turn, each XORed
        // with a partner from the mN group; for example, mcw becomes mck ^ (mal & mcw).
        state.mal  = state.mt ^ state.mal;
        state.mcw  = state.mal & state.mcw;
        state.mcw  = state.mck ^ state.mcw;
        state.mbM  = state.mal & state.mbM;
        state.mbM  = state.mcz ^ state.mbM;
        state.maV  = state.mal & ~state.maV;
        state.maV  = state.mcm ^ state.maV;
        state.mcs  = state.mal & ~state.mcs;
        state.mcs  = state.mch ^ state.mcs;
        state.maE  = state.mal & ~state.maE;
        state.maE  = state.maw ^ state.maE;
        state.mbh  = state.mal & state.mbh;
        state.mbh  = state.mcj ^ state.mbh;
        state.mcA  = state.mal & ~state.mcA;
        state.mcA  = state.mby ^ state.mcA;
        state.mam  = state.mal & state.mam;
        state.mam  = state.mbO ^ state.mam;
        // mab takes mbY, which here is mbY & ~mbu XORed with maa.
        state.mbY  = state.maa ^ state.mbY;
        state.mab  = state.mbY ^ state.mab;
        state.mX   = state.mbK & ~state.mX;
        state.mX   = state.me ^ state.mX;
        state.mX   = state.mm & ~state.mX;
        state.mX   = state.mS ^ state.mX;
        state.maT  = state.mbK & state.maT;
        state.maT  = state.mbI ^ state.maT;
        state.maT  = state.mm & state.maT;
        state.maT  = state.mbk ^ state.maT;
        state.mbk  = state.mbu & ~state.maT;
        state.mbk  = state.mX ^ state.mbk;
        // ml takes mbk, built from mX and maT. ml is then paired with mP: mbk becomes ml | mP, and
        // mS becomes mP & ~ml.
        state.ml   = state.mbk ^ state.ml;
        state.mbk  = state.ml & ~state.mP;
        state.mbk  = state.mP ^ state.mbk;
        state.mbI  = state.ml & state.mP;
        state.mS   = state.ml & state.mP;
        state.mS   = state.mP ^ state.mS;
        state.mbY  = state.mS & ~state.mbE;
        state.mbY  = state.mbI ^ state.mbY;
        state.mS   = state.mS & ~state.mbE;
        state.mbI  = state.ml & ~state.mP;
        // maT ends as (maT & ~mbu) ^ mX ^ mbt. mX still holds the value built from mm and mS.
        state.maT = state.maT & ~state.mbu;
        state.maT  = state.mX ^ state.maT;
        state.maT  = state.maT ^ state.mbt;
        // This step and those after it combine maT with maF. With maT=1100 and maF=1010: mX=0100,
        // maa and mbO=1110, maw=0110, mch=1000, mcm=0010, and mcz equals mch at 1000.
        state.mX   = state.maT & ~state.maF;
        state.maa  = state.mX | state.maF;
        state.mbO  = state.maT | state.maF;
        state.mby  = state.map | state.mbO;
        state.mcj  = state.map | state.mbO;
        state.maw  = state.maT ^ state.maF;
        state.mch  = state.maF & state.maT;
        state.mcm  = state.maF & ~state.maT;
        state.mcj  = state.mcm ^ state.mcj;
        state.mcz  = state.maF & ~state.mcm;
        // mcc here is still mbY & mf and mcD is the mZ-based value from before. mbC takes the
        // result and then masks the next group, as mbT and mci did.
        state.mck  = state.mH & state.maN;
        state.mck  = state.mcc ^ state.mck;
        state.mbv  = state.mck ^ state.mbv;
        state.mbv  = state.mbv & ~state.mZ;
        state.mbv  = state.mcC ^ state.mbv;
        state.mbv  = state.mbt & state.mbv;
        state.mbv  = state.mcD ^ state.mbv;
        state.mbC  = state.mbv ^ state.mbC;
        state.mbv  = state.ma ^ state.mbC;
        state.mcD  = state.mK | state.mbC;
        state.mcC  = state.mbC & ~state.mW;
        state.mcC  = state.mbL ^ state.mcC;
        state.mcC  = state.mE | state.mcC;
        state.mck  = state.mba & ~state.mbC;
        state.mck  = state.mcF ^ state.mck;
        state.mck  = state.mE | state.mck;
        state.mca  = state.mbC & ~state.mca;
        state.mca  = state.md ^ state.mca;
        state.mcC  = state.mca ^ state.mcC;
        state.mca  = state.mbC & state.mo;
        state.mca  = state.ms ^ state.mca;
        state.mca  = state.mE | state.mca;
        state.mca  = state.mbv ^ state.mca;
        state.mbL  = state.mbC & ~state.mbL;
        state.mbL  = state.mW ^ state.mbL;
        state.mbL  = state.mE | state.mbL;
        state.mW   = state.mbC & state.mba;
        state.mW   = state.mba ^ state.mW;
        state.mbv  = state.mW & ~state.mE;
        state.mbv  = state.mW ^ state.mbv;
        state.mbv  = state.mbv | state.mM;
        // mW = mbC & ~maP is shared by ms, md and mcc. md also keeps only bits in mK and clears
        // bits in mcF.
        state.mW   = state.mbC & ~state.maP;
        state.ms   = state.mbe & state.mW;
        state.md   = state.mW ^ state.mbe;
        state.md   = state.md & state.mK;
        state.md   = state.md & ~state.mcF;
        state.mcc  = state.mW & state.mK;
        // mcg passes through mr and mbv into mbi. mbv is then reset to mP ^ mbi for the block
        // built from ml, mP, mbi and mbE.
        state.mcg  = state.mbC & ~state.mcg;
        state.mcg  = state.mbH ^ state.mcg;
        state.mr   = state.mcg  ^ state.mr;
        state.mbv  = state.mr ^ state.mbv;
        state.mbi  = state.mbv ^ state.mbi;
        state.mbv  = state.mP  ^ state.mbi;
        state.mr   = state.mbv ^ state.ml;
        state.mr   = state.mr | state.mbE;
        state.mcg  = state.ml & ~state.mbv;
        state.mbH  = state.ml & ~state.mbv;
        state.mbH  = state.mbv ^ state.mbH;
        state.mbH  = state.mbH | state.mbE;
        state.mt   = state.mbi & ~state.mP;
        state.mbI  = state.mt  ^ state.mbI;
        state.mbI  = state.mbE & state.mbI;
        state.mbI  = state.mbk ^ state.mbI;
        state.mau  = state.mbi & ~state.mt;
        state.mau  = state.ml & ~state.mau;
        state.mau  = state.mt ^ state.mau;
        state.mau  = state.mau | state.mbE;
        state.mcB  = state.ml & state.mt;
        state.mcB  = state.mcB & ~state.mbE;
        state.mai  = state.mt & ~state.mbE;
        state.mai  = state.ml ^ state.mai;
        state.mcl  = state.mt ^ state.ml;
        state.mbs  = state.mcl | state.mbE;
        state.mbs  = state.mbk ^ state.mbs;
        // mbv must take mbk | mbE before mbk XORs mbE in place. Both results are read later by
        // mbv's update and by mcB.
        state.mbk  = state.ml  & ~state.mt;
        state.mbk  = state.mbv ^ state.mbk;
        state.mbv  = state.mbk | state.mbE;
        state.mbk  = state.mbk ^ state.mbE;
        // mi = mP & ~mbi is folded into mcg and then mS. mcg is then reset to mbi | mi, which
        // equals mbi | mP.
        state.mi   = state.mP & ~state.mbi;
        state.mcg  = state.mi ^ state.mcg;
        state.mS   = state.mcg ^ state.mS;
        state.mcg  = state.mbi | state.mi;
        state.maH  = state.ml & state.mcg;
        state.maH  = state.mi ^ state.maH;
        state.mcx  = state.mbE & state.mcg;
        state.mcx  = state.mcl ^ state.mcx;
        state.mcl  = state.ml & state.mcg;
        state.mcl  = state.mt ^ state.mcl;
        state.mcl  = state.mcl ^ state.mbE;
        state.mce  = state.ml & state.mcg;
        state.mce  = state.mbi ^ state.mce;
        state.mce  = state.mce | state.mbE;
        state.mi   = state.ml & state.mi;
        state.mi   = state.mt ^ state.mi;
        state.mce  = state.mi ^ state.mce;
        state.mi   = state.ml & state.mbi;
        state.mau  = state.mi ^ state.mau;
        state.mi   = state.ml & state.mbi;
        // mt becomes mP & mbi, so mi ends as mbi & (mP ^ ml). With mbi=1, mP=1 and ml=0, the
        // result is 1.
        state.mt   = state.mP & state.mbi;
        state.mi   = state.mt ^ state.mi;
        state.mbH  = state.mi ^ state.mbH;
        state.mt   = state.mt ^ state.ml;
        state.mbv  = state.mt ^ state.mbv;
        // mt is rebuilt from ml & ~(mbi | mP) and mcg, masked by ~mbE, and finished with maH,
        // which still holds ml & mcg ^ mi.
        state.mt   = state.mbi | state.mP;
        state.mt   = state.ml & ~state.mt;
        state.mt   = state.mcg ^ state.mt;
        state.mt   = state.mt & ~state.mbE;
        state.mt   = state.maH ^ state.mt;
        // maU becomes maP ^ mbC here. maU is read by mcc and again by mbU, and is then reused in
        // the mbn group.
        state.maS  = state.mbC & ~state.maS;
        state.maS  = state.maU ^ state.maS;
        state.maS  = state.maS & ~state.mE;
        state.maU  = state.maP ^ state.mbC;
        state.mcc  = state.maU ^ state.mcc;
        state.mcc  = state.mcF | state.mcc;
        // The two ANDs combine into mK | (mbC & (maP ^ mbe)). mcg keeps maP & mbC until mbM reads
        // it.
        state.maH  = state.mbe & state.mbC;
        state.mcg  = state.maP & state.mbC;
        state.maH  = state.mcg ^ state.maH;
        state.maH  = state.mK | state.maH;
        // mcg ^ (mbe & ~mcg) equals mbe | mcg, so mi becomes (mbe | mcg) & ~mcF.
        state.mi   = state.mbe & ~state.mcg;
        state.mi   = state.mcg ^ state.mi;
        state.mi   = state.mi & ~state.mcF;
        state.mbX  = state.mbe & ~state.mcg;
        state.mbX  = state.mW ^ state.mbX;
        state.mbX  = state.mbX & ~state.mK;
        state.mbD  = state.mbe & ~state.mcg;
        state.mbD  = state.mbC ^ state.mbD;
        state.mbX  = state.mbD ^ state.mbX;
        state.md   = state.mbX ^ state.md;
        state.md   = state.mbK | state.md;
        state.mbX  = state.mbe & state.mcg;
        state.mbX  = state.mW ^ state.mbX;
        state.mbX  = state.mbX & ~state.mK;
        state.mbD  = state.mbC & ~state.mcg;
        state.mbD  = state.mbe & ~state.mbD;
        state.mbU  = state.mbe & state.mcg;
        state.mbU  = state.mK | state.mbU;
        state.mbU  = state.maU ^ state.mbU;
        state.mi   = state.mbU ^ state.mi;
        state.md   = state.mi ^ state.md;
        // mbn takes md. mbn then masks the following run, where many results are ORed with map
        // before an XOR.
        state.mbn  = state.md ^ state.mbn;
        state.maa  = state.mbn & state.maa;
        state.maa  = state.mcm ^ state.maa;
        state.maa  = state.map | state.maa;
        // mcm ^ (mbn & ~mcm) equals mbn | mcm. md keeps that value until mX reads it.
        state.md   = state.mbn & ~state.mcm;
        state.md   = state.mcm ^ state.md;
        state.mi   = state.map | state.md;
        state.mbU  = state.mbn & ~state.mcm;
        state.maU  = state.mbn & state.mcm;
        state.maU  = state.maF ^ state.maU;
        state.mau  = state.mbn & state.mau;
        state.mau  = state.mbv ^ state.mau;
        state.mbv  = state.mbn & state.maT;
        state.mbv  = state.maw ^ state.mbv;
        state.mbQ  = state.map | state.mbv;
        state.mbw  = state.map | state.mbv;
        state.man  = state.mbn & state.maw;
        state.mby  = state.man ^ state.mby;
        state.man  = state.mbn & state.mX;
        state.mbN  = state.mbn & state.maT;
        state.mbN  = state.mbN & ~state.map;
        state.mbN  = state.maU ^ state.mbN;
        state.mr   = state.mbn & ~state.mr;
        state.mr   = state.mai ^ state.mr;
        state.mr   = state.mcf & state.mr;
        state.mX   = state.mX ^ state.mbn;
        state.mX   = state.map | state.mX;
        state.mX   = state.md ^ state.mX;
        // mcm ^ (mbn & mcm) equals mcm & ~mbn, so md becomes mcm & ~mbn & ~map.
        state.md   = state.mbn & state.mcm;
        state.md   = state.mcm ^ state.md;
        state.md   = state.md & ~state.map;
        state.mai  = state.map & ~state.mbn;
        state.mcm  = state.mbn & state.mcm;
        state.mcm  = state.maT ^ state.mcm;
        state.mcm  = state.map | state.mcm;
        state.maU  = state.mbn & ~state.maT;
        state.maU  = state.maF ^ state.maU;
        state.maM  = state.maU & state.map;
        state.maM  = state.mbv ^ state.maM;
        state.mbw  = state.maU ^ state.mbw;
        state.mch  = state.mbn & state.mch;
        state.mch  = state.mbO ^ state.mch;
        state.mbQ  = state.mch ^ state.mbQ;
        state.mch  = state.mbn & ~state.maF;
        state.mch  = state.maT ^ state.mch;
        state.mcm  = state.mch ^ state.mcm;
        state.mce = state.mbn & ~state.mce;
        state.mce  = state.mt ^ state.mce;
        state.mch  = state.mbn & ~state.maT;
        state.mch  = state.mbO ^ state.mch;
        // mcB is finished from mbk and passed through mr into mo. mr is then rebuilt from maw,
        // mcz, map and mch.
        state.mcB  = state.mbn & ~state.mcB;
        state.mcB  = state.mbk ^ state.mcB;
        state.mr   = state.mcB ^ state.mr;
        state.mo   = state.mr ^ state.mo;
        state.mr   = state.mbn & ~state.maw;
        state.mr   = state.mcz ^ state.mr;
        state.mr   = state.map | state.mr;
        state.mr   = state.mch ^ state.mr;
        // maT ^ (mbn & maT) equals maT & ~mbn. That value is folded into mi.
        state.mch  = state.mbn & state.maT;
        state.mch  = state.maT ^ state.mch;
        state.mi   = state.mch ^ state.mi;
        state.mcl  = state.mcl | state.mbn;
        state.mcl  = state.mt ^ state.mcl;
        // mbb takes mbH, which is gated by mcf and finished with mau.
        state.mbH  = state.mbn & ~state.mbH;
        state.mbH  = state.mbI ^ state.mbH;
        state.mbH  = state.mbH & state.mcf;
        state.mbH  = state.mau ^ state.mbH;
        state.mbb  = state.mbH ^ state.mbb;
        // mS is finished with may, and mce is set to its complement. Right after this, mce and mS
        // differ in every bit; low bits 0101 in mS give 1010 in mce.
        state.mS   = state.mbn & state.mS;
        state.mS   = state.mbY ^ state.mS;
        state.mS   = state.mcf & ~state.mS;
        state.mS   = state.mce ^ state.mS;
        state.mS   = state.mS ^ state.may;
        state.mce  = ~state.mS;
        // mbs follows the same pattern as mS: it is finished with mK, and mcl then holds its
        // bitwise complement.
        state.mbs  = state.mbn & ~state.mbs;
        state.mbs  = state.mcx ^ state.mbs;
        state.mbs  = state.mcf & ~state.mbs;
        state.mbs  = state.mcl ^ state.mbs;
        state.mbs  = state.mbs ^ state.mK;
        state.mcl  = ~state.mbs;
        state.maw  = state.maw ^ state.mbn;
        state.maa  = state.maw ^ state.maa;
        // mbC ^ (mbe & mbC) equals mbC & ~mbe. mbR is masked by ~mK, XORed with maP and ORed with
        // mcF.
        state.mbR  = state.mbC & state.mbR;
        state.mbR  = state.mcF ^ state.mbR;
        state.mbL  = state.mbR ^ state.mbL;
        state.mbL  = state.mM | state.mbL;
        state.mbR  = state.mbe & state.mbC;
        state.mbR  = state.mbC ^ state.mbR;
        state.mbR  = state.mbR & ~state.mK;
        state.mbR  = state.maP ^ state.mbR;
        state.mbR  = state.mcF | state.mbR;
        state.maw  = state.mbe & ~state.mbC;
        state.maw  = state.maw & ~state.mK;
        // ma is folded through mck and mbL into mZ. mbL and mck then both restart as mZ & ~mae.
        state.ma   = state.mbC & ~state.ma;
        state.ma   = state.mB ^ state.ma;
        state.mck  = state.ma ^ state.mck;
        state.mbL  = state.mck ^ state.mbL;
        state.mZ   = state.mbL ^ state.mZ;
        state.mbL  = state.mZ & ~state.mae;
        state.mck  = state.mZ & ~state.mae;
        state.mav  = state.mbC & ~state.mav;
        state.mav  = state.mba ^ state.mav;
        state.mav  = state.mav & ~state.mE;
        state.mbA  = state.mbC & ~state.mbA;
        state.mbA  = state.maf ^ state.mbA;
        state.maS  = state.mbA ^ state.maS;
        state.maS  = state.maS & ~state.mM;
        state.maS  = state.mcC ^ state.maS;
        // mad takes maS. mad then masks four fields; three results go into mbu, mam and maI, each
        // followed by its complement (mcs, maE, mcw). The fourth, maV, goes into mk.
        state.mad  = state.maS ^ state.mad;
        state.mcs  = state.mad & ~state.mcs;
        state.mcs  = state.mcA ^ state.mcs;
        state.mbu  = state.mcs ^ state.mbu;
        state.mcs  = ~state.mbu;
        state.mam  = state.mad & state.mam;
        state.mam  = state.maE ^ state.mam;
        state.mam  = state.mam ^ state.mcF;
        state.maE  = ~state.mam;
        state.mcw  = state.mad & ~state.mcw;
        state.mcw  = state.mbh ^ state.mcw;
        state.maI  = state.mcw ^ state.maI;
        state.mcw  = ~state.maI;
        state.maV  = state.mad & state.maV;
        state.maV  = state.mbM ^ state.maV;
        state.mk   = state.maV ^ state.mk;
        // maV is reused as maP | mbC. mcg then becomes mbM ^ (mK | (maV & ~mbe)), since (mbe &
        // maV) ^ maV equals maV & ~mbe.
        state.maV  = state.mbC ^ state.mbe;
        state.maH  = state.maV ^ state.maH;
        state.maV  = state.maP | state.mbC;
        state.mbM  = state.mbe & ~state.maV;
        state.mbM  = state.mcg ^ state.mbM;
        state.mcg  = state.mbe & state.maV;
        state.mcg  = state.maV ^ state.mcg;
        state.mcg  = state.mK | state.mcg;
        state.mcg  = state.mbM ^ state.mcg;
        state.ms   = state.maV ^ state.ms;
        state.ms   = state.ms & ~state.mcF;
        state.ms   = state.mcg ^ state.ms;
        // mcy is still maP ^ mbe from far above, because nothing has written it since. Here it
        // finishes mcg, which is folded into mcc.
        state.mcg = state.mbe & ~state.maV;
        state.mcg  = state.maP ^ state.mcg;
        state.mcg  = state.mcg & ~state.mK;
        state.mcg  = state.mcy ^ state.mcg;
        state.mcc  = state.mcg ^ state.mcc;
        state.mcg  = state.mbe & ~state.maV;
        state.mcg  = state.mW ^ state.mcg;
        state.mcg  = state.mcg & state.mK;
        state.mcg  = state.maP ^ state.mcg;
        state.mbR  = state.mcg ^ state.mbR;
        state.mbR  = state.mbR | state.mbK;
        state.mbR  = state.ms ^ state.mbR;
        // mf changes here. The following run repeats the earlier pattern of masks built from mf,
        // mv, maG, mZ and mae, now using the new mf.
        state.mf   = state.mbR ^ state.mf;
        state.mbR  = state.mf & ~state.maG;
        // With ms = mf & ~mae, mf & ~ms equals mf & mae. mcg therefore becomes mZ & ~(mf & mae).
        state.ms   = state.mf & ~state.mae;
        state.mcg  = state.mf & ~state.ms;
        state.mcg  = state.mZ & ~state.mcg;
        state.mck  = state.ms ^ state.mck;
        state.mW   = state.ms ^ state.mZ;
        state.mcy  = state.mZ & state.ms;
        state.mbM  = state.mZ & state.ms;
        state.mbh  = state.mf & ~state.maG;
        state.mbh  = state.mv ^ state.mbh;
        // mcC and maf both start as maG | maS, and mbA and mba both as maS & ~maG. They diverge
        // later: mcC and mba take mbO, and mbA and maf are updated with mD.
        state.mcA  = state.mf & ~state.mv;
        state.maS  = state.mf ^ state.mv;
        state.mcC  = state.maG | state.maS;
        state.mbA  = state.maS & ~state.maG;
        state.maf  = state.maG | state.maS;
        state.mba  = state.maS & ~state.maG;
        state.ma   = state.mZ & state.mf;
        state.mcx  = state.mZ & ~state.mf;
        state.mbY  = state.maG | state.mf;
        state.mbY  = state.maS ^ state.mbY;
        state.maS  = state.mv | state.mf;
        state.mbH  = state.maG | state.maS;
        state.maS  = state.maS & ~state.mv;
        state.mau  = state.maG | state.maS;
        state.mbH  = state.maS ^ state.mbH;
        state.maS  = state.mZ & state.mf;
        state.mbI  = state.mZ & ~state.mf;
        state.mt   = state.mae | state.mf;
        state.mch  = state.mt ^ state.mZ;
        state.mcz  = state.mZ & ~state.mt;
        state.mcz  = state.mae ^ state.mcz;
        state.mcB  = state.mZ & ~state.mt;
        state.mbL  = state.mt ^ state.mbL;
        state.mbL  = state.maT & ~state.mbL;
        state.mt   = state.mZ & ~state.mf;
        state.mt   = state.ms ^ state.mt;
        // mbk recomputes mf & mv from the new mf, and mv & ~mbk reduces to mv & ~mf.
        state.mbk  = state.mf & state.mv;
        state.mbO  = state.mv & ~state.mbk;
        state.mcC  = state.mbO ^ state.mcC;
        state.mba  = state.mbO ^ state.mba;
        state.maU  = state.maG | state.mbO;
        state.maU  = state.mbO ^ state.maU;
        state.mbJ  = state.mbk ^ state.mbJ;
        // mbk becomes mae & ~mf and is XORed into mcg, maS, mbM, mbI and mcb. mbv = mbk | mf
        // equals mae | mf.
        state.mbk  = state.mae & ~state.mf;
        state.mbO  = state.mZ & ~state.mbk;
        state.mcg  = state.mbk ^ state.mcg;
        state.maS  = state.mbk ^ state.maS;
        state.mbM  = state.mbk ^ state.mbM;
        state.mbv  = state.mbk | state.mf;
        state.mcy  = state.mbv ^ state.mcy;
        state.mbO  = state.mbv ^ state.mbO;
        state.mbO  = state.maT & state.mbO;
        state.mbv  = state.mZ & ~state.mbk;
        state.mbv  = state.mbk ^ state.mbv;
        state.mas  = state.mZ & state.mbk;
        state.mas  = state.ms ^ state.mas;
        state.mbI  = state.mbk ^ state.mbI;
        state.mcb  = state.mbk ^ state.mZ;
        state.maK  = state.mZ & state.mf;
        state.maK  = state.mae ^ state.maK;
        // maJ starts as mae ^ mf for mR, maO and mcx. It is then reset to mv & ~mf before mbR
        // reads it.
        state.maJ  = state.mae ^ state.mf;
        state.mR   = state.mZ & state.maJ;
        state.mR   = state.mae ^ state.mR;
        state.maO  = state.maJ ^ state.mZ;
        state.mcx  = state.maJ ^ state.mcx;
        state.maJ  = state.mv & ~state.mf;
        state.mbR  = state.maJ ^ state.mbR;
        state.mar  = state.mf ^ state.maG;

        // maV still holds maP | mbC, so masking with ~mbC leaves maP & ~mbC.
        state.maV  = state.maV & ~state.mbC;
        // mK is rebuilt in place from its own value, so its earlier value is lost here. The result
        // goes into mbl before mK is reassigned from maL and mbl.
        state.mK   = state.mK | state.maV;
        state.mK   = state.mbD ^ state.mK;
        state.mK   = state.mK & ~state.mcF;
        // mbC ^ (mbe & ~mbC) equals mbC | mbe, and that value is XORed into mbX.
        state.mbD  = state.mbe & ~state.mbC;
        state.mbD  = state.mbC ^ state.mbD;
        state.mbX  = state.mbD ^ state.mbX;
        state.mK   = state.mbX ^ state.mK;
        state.mK   = state.mK & ~state.mbK;
        state.mK   = state.mcc ^ state.mK;
        state.mbl  = state.mK ^ state.mbl;

        // Every combination of maL and mbl is taken. With maL=1100 and mbl=1010: mK, mbD and mbf
        // are 0100, mcc is 0110, mbX and mbo are 1110, and maL & mbl, used by mJ, is 1000.
        state.mK  = state.maL & ~state.mbl;
        state.mcc = state.maL ^ state.mbl;
        state.mbX = state.mbl | state.maL;
        state.mbD = state.maL & ~state.mbl;
        state.mbo = state.mbl | state.maL;
        state.mbf = state.maL & ~state.mbl;
        state.mJ  = state.maL & ~state.mbl;
        state.mJ  = state.maL ^ state.mJ;
        state.mJ  = state.mJ & state.mbi;
        state.mJ  = state.mbE & ~state.mJ;
        // mD changes here. Every later step reads the new mD, which masks the rest together with
        // mT, mL, mh and mab.
        state.maA = state.mbC & ~state.maA;
        state.maA = state.mB ^ state.maA;
        state.mav = state.maA ^ state.mav;
        state.mav = state.mav | state.mM;
        state.mav = state.mca ^ state.mav;
        state.mD  = state.mav ^ state.mD;
        // mat still holds mh | mL from earlier, so this step takes (mh | mL) & ~mD.
        state.mav = state.mat & ~state.mD;
        state.mav = state.mL ^ state.mav;
        state.mav = state.mT | state.mav;
        // mcq ^ (mcq & ~mD) equals mcq & mD, which is what mca holds when maA and mbA read it.
        state.mca = state.mcq & ~state.mD;
        state.mca = state.mcq ^ state.mca;
        state.maA = state.mca & ~state.mT;
        state.mcA = state.mcA & state.mD;
        state.mcA = state.maU ^ state.mcA;
        state.mcA = state.mL & state.mcA;

        state.mB  = state.mD | state.mat;
        state.mB  = state.mh ^ state.mB;
        state.mB  = state.mT & ~state.mB;

        // mbA must take mbH before mbH is replaced by maX & ~mD.
        state.mbA = state.mD & ~state.mbA;
        state.mbA = state.mbH ^ state.mbA;
        state.mbH = state.maX & ~state.mD;

        // mL ^ (mD | mL) equals mD & ~mL. mbV keeps it until maA and mbS have read it.
        state.mbV = state.mD | state.mL;
        state.mbV = state.mL ^ state.mbV;
        state.maA = state.mbV ^ state.maA;
        state.mbS = state.mbV ^ state.mbS;
        state.mbS = state.mab & ~state.mbS;
        state.mbS = state.maA ^ state.mbS;

        state.mbV = state.mbV & ~state.mT;
        state.maA = state.mD | state.mh;
        state.mbg = state.mT & ~state.maA;
        state.mbg = state.maX ^ state.mbg;

        state.mbg = state.mab & state.mbg;
        // mn and mbg both read maA as mD | mh before maA is narrowed to mab & ~(mL ^ (mT & ~maA)).
        state.mn  = state.mT & ~state.maA;
        state.mn  = state.mbH ^ state.mn;
        state.mbg = state.mn ^ state.mbg;

        state.maA = state.mT & ~state.maA;
        state.maA = state.mL ^ state.maA;
        state.maA = state.mab & ~state.maA;

        // mbx here is the mT & ~mbx value from earlier. maq is folded into it, and mbx into maA.
        state.maq = state.mD | state.maq;
        state.maq = state.mat ^ state.maq;
        state.mbx = state.maq ^ state.mbx;
        state.maA = state.mbx ^ state.maA;

        // mct still holds mh ^ mL, so mbx becomes mh ^ mL ^ mD before mbV takes it.
        state.mbx = state.mct ^ state.mD;
        state.mbV = state.mbx ^ state.mbV;

        state.mcC = state.mcC & ~state.mD;
        state.mcC = state.maU ^ state.mcC;
        state.mcC = state.mL & ~state.mcC;

        // maU is reused as mcq ^ (maQ & ~mD). It is read by maY and by mav in that order.
        state.maU = state.maQ & ~state.mD;
        state.maU = state.mcq ^ state.maU;
        state.maY = state.maU ^ state.maY;
        state.maY = state.mab & state.maY;

        state.mav = state.maU ^ state.mav;

        state.maQ = state.maQ & ~state.mD;
        state.maQ = state.mT & ~state.maQ;
        state.maQ = state.mbx ^ state.maQ;

        // mbh must read mar, which holds mf ^ maG, before mar is reset to mT | mD.
        state.mbh = state.mD & state.mbh;
        state.mbh = state.mar ^ state.mbh;
        state.mar = state.mT | state.mD;
        state.maY = state.mar ^ state.maY;

        state.maf = state.mD | state.maf;
        state.maf = state.maJ ^ state.maf;
        state.maf = state.mL & state.maf;
        state.maf = state.mbh ^ state.maf;

        state.maJ = state.mD & state.maJ;
        state.maJ = state.mau ^ state.maJ;
        state.maJ = state.mL & ~state.maJ;
        state.maJ = state.mbA ^ state.maJ;

        state.mbA = state.mcq & ~state.mD;
        state.mbA = state.mct ^ state.mbA;
        state.mbA = state.mbA & ~state.mT;
        state.mbA = state.mca ^ state.mbA;
        state.mbA = state.mab & ~state.mbA;

        // mbR and mba are each masked by mD, XORed with a partner, and folded into mcC and mcA.
        state.mbR = state.mD & state.mbR;
        state.mbR = state.mbY ^ state.mbR;
        state.mcC = state.mbR ^ state.mcC;

        state.mba = state.mD & ~state.mba;
        state.mba = state.mbJ ^ state.mba;
        state.mcA = state.mba ^ state.mcA;

        // mba is rebuilt from mat, maX, mT and mbx and then XORed into mbA.
        state.mba = state.mat & ~state.mD;
        state.mba = state.maX ^ state.mba;
        state.mba = state.mba & ~state.mT;
        state.mba = state.mbx ^ state.mba;

        state.mbA = state.mba ^ state.mbA;
        // mct ends as mat ^ (mD | mct) and goes into mB, which is then finished with mab and mbV.
        state.mct = state.mD | state.mct;
        state.mct = state.mat ^ state.mct;
        state.mB  = state.mct ^ state.mB;

        state.mB  = state.mab & ~state.mB;
        state.mB  = state.mbV ^ state.mB;

        // mh ^ (mh & ~mD) equals mh & mD. mbV is then masked by ~mT, XORed with mD, masked by mab
        // and XORed with mav.
        state.mbV = state.mh & ~state.mD;
        state.mbV = state.mh ^ state.mbV;
        state.mbV = state.mbV & ~state.mT;
        state.mbV = state.mD ^ state.mbV;
        state.mbV = state.mab & state.mbV;
        state.mbV = state.mav ^ state.mbV;

        state.mcq = state.mcq & ~state.mD;
        state.mcq = state.mcq & state.mT;
        state.mcq = state.mab & ~state.mcq;
        state.mcq = state.maQ ^ state.mcq;

        // maQ is reset to mbe & maP & ~mbC and shared by mcD and maw. Both results then go into
        // mx.
        state.maQ  = state.maP & ~state.mbC;
        state.maQ  = state.mbe & state.maQ;
        state.mcD  = state.maQ ^ state.mcD;
        state.mcD  = state.mcF | state.mcD;
        state.mcD  = state.maV ^ state.mcD;
        state.mcD  = state.mcD & ~state.mbK;
        state.maw  = state.maQ ^ state.maw;
        state.maw  = state.mcF | state.maw;
        state.maw  = state.maH ^ state.maw;
        state.mcD  = state.maw ^ state.mcD;
        state.mx   = state.mcD ^ state.mx;

        // maN still holds mbY ^ mf from before mf and mbY were updated, since no later step wrote
        // it. The final step keeps the mH bits where that stored value is 0.
        state.maN = state.mH & ~state.maN;
    }
}
