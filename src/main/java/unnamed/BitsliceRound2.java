/*
 * Evaluates one fixed Boolean circuit over the registers of a shared CipherState, using only AND,
 * OR, XOR and AND-NOT on whole words, so each bit position is computed independently of every
 * other. The constructor binds the state object, and transform then runs one long straight-line
 * sequence of assignments that reads and rewrites those registers in place. Many registers serve
 * as temporaries and are overwritten several times, and many chains end by XOR-folding a result
 * into a register's previous value. The outcome therefore depends on the exact statement order and
 * on the register values that earlier code left in the state.
 */
package unnamed;

/**
 * Holds no values of its own apart from the state reference, so two instances built on the same
 * CipherState act on the same registers and see each other's updates.
 */
final class BitsliceRound2 implements BlockTransform {

    /**
     * The constructor is the only place that assigns this field. Its contents change on every
     * transform call.
     */
    private CipherState state;

    /**
     * Pass in the <code>CipherState</code> context object
     * so we can retrieve and store the state registers
     * as each round is performed.
     *
     * @param state  the current cipher state for the current run
     */
    BitsliceRound2(CipherState state) {
        // Keeps the caller's object itself rather than a copy, so register updates made by
        // transform are visible to every other holder of the same state.
        this.state = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void transform(byte[] in, byte[] out) {
		// The first four statements compute regbK ^ (regci & ~(regaD ^ regaF)) in the temporary
		// regaF and XOR it into regF. Single-bit trace: regaD=1, regaF=1, regci=1 and regbK=0 give
		// 0, then 1, then 1, so that bit of regF flips. A null state fails here with a
		// NullPointerException before any register changes.
		state.regaF = state.regaD ^ state.regaF;
		state.regaF = state.regci & ~state.regaF;
		state.regaF = state.regbK ^ state.regaF;
		state.regF = state.regaF ^ state.regF;

		// The freshly updated regF now drives a run of derived values. regaF, regbK and regaD are
		// reused as temporaries, so their entry values are consumed by the block above and must
		// not be read below as if they were unchanged.
		state.regaF = state.regp | state.regF;
		state.regbK = state.regal | state.regF;
		state.regaD = state.regF & state.regal;
		state.regs = state.regN & state.regaD;
		state.regbZ = state.regal ^ state.regF;

		state.regbX = state.regN & ~state.regbZ;
		state.regbX = state.regbK ^ state.regbX;
		// These two lines together equal regbZ & ~regN. Where regN is 1, the AND copies regbZ and
		// the XOR cancels it to 0. Where regN is 0, the AND is 0 and regbZ passes through.
		state.regW = state.regN & state.regbZ;
		state.regW = state.regbZ ^ state.regW;

		state.regce = state.regN & ~state.regbZ;
		state.regaR = state.regbZ ^ state.regN;
		state.regag = state.regN & ~state.regF;
		state.regcw = state.regN & state.regF;
		state.regcw = state.regbK ^ state.regcw;

		// regbK is rebuilt from regN & regF XOR regaD, so regaD must still hold regF & regal at
		// this point. The next line then reuses regaD for regF & regp, which is read again once
		// regh is known.
		state.regbK = state.regN & state.regF;
		state.regbK = state.regaD ^ state.regbK;
		state.regaD = state.regF & state.regp;
		state.regcx = state.regal & ~state.regF;
		state.regcy = state.regN & ~state.regcx;

		state.regcz = state.regcx | state.regF;
		state.regcA = state.regN & state.regcz;
		state.regcA = state.regcx ^ state.regcA;
		// regbR keeps its entry value combined with regcz rather than being replaced. Later, regbR
		// is read as a mask once regad is updated.
		state.regbR = state.regcz ^ state.regbR;
		// regcz is overwritten only after regcA has read it two lines up. Swapping the order would
		// feed the new value into regcA.
		state.regcz = state.regN & state.regcz;

		state.regcz = state.regbZ ^ state.regcz;
		state.regcx = state.regN & ~state.regcx;
		state.regbZ = state.regN & state.regF;
		state.regbZ = state.regal ^ state.regbZ;
		state.regcB = state.regN & ~state.regF;

		// regcC is the bits set in regF but not in regal, and regcD then keeps regF minus those
		// bits, which equals regF & regal. Per bit, regF=1 and regal=0 give regcC=1 and regcD=0,
		// while regF=1 and regal=1 give regcC=0 and regcD=1.
		state.regcC = state.regF & ~state.regal;
		state.regcD = state.regF & ~state.regcC;
		state.regcy = state.regcD ^ state.regcy;
		// Folds regcD into the running value of regaH. regaH is later masked by regV and receives
		// a further term before it is folded into regaI.
		state.regaH = state.regcD ^ state.regaH;
		state.regcD = state.regN & ~state.regcC;

		state.regcD = state.regcC ^ state.regcD;
		state.regcB = state.regcC ^ state.regcB;
		state.regcE = state.regN & ~state.regcC;
		state.regcE = state.regF ^ state.regcE;
		state.regcF = state.regcC ^ state.regN;

		// A separate chain begins here, driven by regbP after it absorbs regy. It reads none of
		// the registers written so far in this method, so only its position relative to later
		// readers of regbP, regbd and regL matters.
		state.regbP = state.regy ^ state.regbP;
		state.regcG = state.regbP & state.regbT;
		state.regcG = state.regak ^ state.regcG;
		state.regcG = state.regO & ~state.regcG;
		state.regcG = state.regco ^ state.regcG;

		// One new value changes two persistent registers in sequence: regcG goes into regbd, and
		// the updated regbd goes into regL.
		state.regbd = state.regcG ^ state.regbd;
		state.regL = state.regbd ^ state.regL;
		state.regbq = state.regbP ^ state.regbq;
		state.regbq = state.regO & ~state.regbq;
		state.regbq = state.regaz ^ state.regbq;

		// Clears the bits where regG is set before the fold into regaL. regG is only rewritten
		// much further down, so the value read here is its entry value.
		state.regbq = state.regbq & ~state.regG;
		state.regz = state.regbP ^ state.regz;
		state.regaZ = state.regz ^ state.regaZ;
		state.regbq = state.regaZ ^ state.regbq;
		state.regaL = state.regbq ^ state.regaL;

		// rega loses the bits of regbz here. This reduced rega feeds regcn and regbf now, and regt
		// and regat further down. regbz itself is updated only after all those reads.
		state.rega = state.rega & ~state.regbz;
		state.regcn = state.rega ^ state.regcn;
		state.regbf = state.regcn ^ state.regbf;
		state.regbf = state.regax & ~state.regbf;
		state.regbf = state.regq ^ state.regbf;

		// regQ is updated by XOR and immediately becomes the selector for the following block, in
		// which most terms are ANDed with regQ or its complement.
		state.regQ = state.regbf ^ state.regQ;
		// regbf is reused as a temporary now that its value has been folded into regQ. It holds
		// regbW ^ regQ until it is read again to build regck.
		state.regbf = state.regbW ^ state.regQ;
		state.regaC = state.regQ & ~state.regaC;
		state.regbL = state.regQ & state.regbL;
		state.regbL = state.regbV ^ state.regbL;

		state.regbL = state.regA & ~state.regbL;
		state.regbV = state.regQ & ~state.regI;
		state.regbV = state.regn ^ state.regbV;
		state.regbV = state.regA & state.regbV;
		// regn is overwritten only after regbV has consumed its entry value. The recomputed regn
		// is what the regbg chain reads a few lines later.
		state.regn = state.regQ & state.regY;

		state.regn = state.regah ^ state.regn;
		state.regbO = state.regQ & state.regbO;
		state.regbO = state.regA & state.regbO;
		state.regbO = state.regaC ^ state.regbO;
		// The OR with regbu forces these bits to 1 wherever regbu is set, so at those positions
		// regbO carries nothing from the preceding terms. The same holds for regcj and regbV
		// below.
		state.regbO = state.regbu | state.regbO;

		state.regaA = state.regQ & state.regaA;
		state.regaA = state.regbI ^ state.regaA;
		state.regB = state.regQ & state.regB;
		state.regB = state.regA & ~state.regB;
		state.regcj = state.regQ & ~state.regcj;

		state.regcj = state.regbW ^ state.regcj;
		state.regcj = state.regA & ~state.regcj;
		state.regcj = state.regaA ^ state.regcj;
		state.regcj = state.regbu | state.regcj;
		state.regaa = state.regQ & ~state.regaa;

		state.regaa = state.regbH ^ state.regaa;
		state.regbL = state.regaa ^ state.regbL;
		state.regcj = state.regbL ^ state.regcj;
		state.regh = state.regcj ^ state.regh;
		// regaD still holds regF & regp. Here it is complemented and masked by the regh value that
		// was just fixed.
		state.regaD = state.regh & ~state.regaD;

		// These five lines split regh and regL into partial masks: regcj is regh without regL,
		// regbL is either, regaa is regbL without regL (again regh & ~regL), regbH is both, and
		// regaA is regL without regh. For regh=1 and regL=0 they give 1, 1, 1, 0, 0.
		state.regcj = state.regh & ~state.regL;
		state.regbL = state.regL | state.regh;
		state.regaa = state.regbL & ~state.regL;
		state.regbH = state.regh & state.regL;
		state.regaA = state.regL & ~state.regh;

		// This chain is driven by regQ and regA and folds into regV. The regn read here is the
		// value recomputed from regQ & regY, not regn's entry value.
		state.regaB = state.regQ & state.regaB;
		state.regaB = state.regbc ^ state.regaB;
		state.regbV = state.regaB ^ state.regbV;
		state.regbV = state.regbu | state.regbV;
		state.regbg = state.regQ & ~state.regbg;

		state.regbg = state.regbm ^ state.regbg;
		state.regbg = state.regA & state.regbg;
		state.regbg = state.regn ^ state.regbg;
		state.regbV = state.regbg ^ state.regbV;
		state.regV = state.regbV ^ state.regV;

		// regaH is complemented and masked by the freshly updated regV.
		state.regaH = state.regV & ~state.regaH;
		// regck ends as regbf ^ (regA & (regJ ^ (regQ & regck))). regbf still holds regbW ^ regQ
		// from the start of this block.
		state.regck = state.regQ & state.regck;
		state.regck = state.regJ ^ state.regck;
		state.regck = state.regA & state.regck;
		state.regck = state.regbf ^ state.regck;

		state.regbM = state.regQ & ~state.regbM;
		state.regbM = state.regbo ^ state.regbM;
		state.regav = state.regQ & ~state.regav;
		state.regav = state.regar ^ state.regav;
		state.regav = state.regA & ~state.regav;

		state.regav = state.regbM ^ state.regav;
		// Bits set in regbu are cleared before regck is added, so at those positions regav equals
		// regck alone.
		state.regav = state.regav & ~state.regbu;
		state.regav = state.regck ^ state.regav;
		state.regcf = state.regav ^ state.regcf;
		// regcf has just absorbed regav, so regav is free and is reused for regcf | regbE. That
		// value is folded in again much later through the regbR term.
		state.regav = state.regcf | state.regbE;

		// regd keeps only the bits clear in regQ and then folds through regB and regbO into regv.
		// regB still holds regA & ~(regQ & regB) from the AND-NOT step above.
		state.regd = state.regd & ~state.regQ;
		state.regd = state.regbI ^ state.regd;
		state.regB = state.regd ^ state.regB;
		state.regbO = state.regB ^ state.regbO;
		state.regv = state.regbO ^ state.regv;

		// The rega read here is the reduced value from the AND-NOT with regbz. regt is cleared
		// wherever that value is set.
		state.regt = state.regt & ~state.rega;
		state.regt = state.regbn & ~state.regt;
		state.regt = state.regbB ^ state.regt;
		state.regby = state.regt ^ state.regby;
		// regM absorbs this chain and then controls the long block that follows, in which many
		// terms are ANDed or ORed with regM or its complement.
		state.regM = state.regby ^ state.regM;

		state.regby = state.regM & ~state.regao;
		state.regby = state.regR ^ state.regby;
		// regt must read regby before the next line ORs regac into it. The two copies then
		// diverge: regt is regby & ~regac and regby is regby | regac.
		state.regt = state.regby & ~state.regac;
		state.regby = state.regac | state.regby;
		// regbB is reused for regcb ^ regM. It is masked by regac into regbO and also folded into
		// regbh.
		state.regbB = state.regcb ^ state.regM;

		state.regbO = state.regbB & ~state.regac;
		state.regbh = state.regbB ^ state.regbh;
		state.regB = state.regbv ^ state.regM;
		state.regB = state.regB & ~state.regac;
		state.regd = state.regM & state.regci;

		state.regd = state.regR ^ state.regd;
		state.regaK = state.regaK | state.regM;
		// Reads regr before it is reassigned to regaq | regM a few lines down. Reordering those
		// lines would change regaK.
		state.regaK = state.regr ^ state.regaK;
		state.regbN = state.regM | state.regbN;
		state.regbN = state.regba ^ state.regbN;

		state.regbN = state.regbC | state.regbN;
		// regba serves as a one-step temporary to fold regaf ^ regM into regaW and is then reused
		// for an unrelated value. regaf is only rewritten later, so the value read here is regaf's
		// entry value.
		state.regba = state.regaf ^ state.regM;
		state.regaW = state.regba ^ state.regaW;
		state.regba = state.regM & ~state.regci;
		state.regba = state.regcb ^ state.regba;

		state.regaM = state.regaM | state.regM;
		state.regaM = state.regaS ^ state.regaM;
		state.regr = state.regaq | state.regM;
		state.regr = state.regbC | state.regr;
		state.regbI = state.regM & state.regR;

		// regck is reused here. Its earlier contents were already folded into regav and regcf
		// above.
		state.regck = state.regbI & ~state.regac;
		state.regbM = state.regM & state.regE;
		state.regbM = state.regE ^ state.regbM;
		state.regbO = state.regbM ^ state.regbO;
		state.regbM = state.regM & ~state.regaN;

		state.regbM = state.regR ^ state.regbM;
		state.regt = state.regbM ^ state.regt;
		state.regt = state.regay | state.regt;
		state.regbQ = state.regM & state.regbQ;
		state.regbQ = state.regbw ^ state.regbQ;

		// regbD is read here in its entry form. It is replaced by regM & ~regbD only after this
		// chain and the regbi fold have used it.
		state.regbM = state.regbD & ~state.regM;
		state.regbM = state.regaO ^ state.regbM;
		state.regbM = state.regbM & ~state.regbC;
		state.regbM = state.regbj ^ state.regbM;
		state.regbM = state.regae & ~state.regbM;

		state.regbM = state.regaW ^ state.regbM;
		// Folds the regbD-driven term into regbi, which later acts as a mask for the regbn and
		// regbl blocks.
		state.regbi = state.regbM ^ state.regbi;
		state.regbM = state.regM & state.regE;
		state.regbM = state.regbM & ~state.regac;
		state.regaW = state.regM & ~state.regE;

		state.regaW = state.regR ^ state.regaW;
		state.regaW = state.regaW & ~state.regac;
		state.regaW = state.regba ^ state.regaW;
		state.regaW = state.regaW & ~state.regay;
		state.regaW = state.regd ^ state.regaW;

		// The OR with regU saturates regaW wherever regU is set. regB and regaN are treated the
		// same way, while regaf below clears those bits instead.
		state.regaW = state.regU | state.regaW;
		state.regd = state.regM & state.regbw;
		state.regr = state.regd ^ state.regr;
		state.regr = state.regae & state.regr;
		state.regd = state.regM & ~state.regci;

		state.regd = state.regbJ ^ state.regd;
		state.regba = state.regac | state.regd;
		state.regbM = state.regd ^ state.regbM;
		state.regbU = state.regbU | state.regM;
		state.regbU = state.regaJ ^ state.regbU;

		state.regbU = state.regbU & ~state.regbC;
		state.regbU = state.regaK ^ state.regbU;
		// regaK was folded into regbU on the previous line, so it can be reused for regbJ ^ (regM
		// & regci).
		state.regaK = state.regM & state.regci;
		state.regaK = state.regbJ ^ state.regaK;
		state.regB = state.regaK ^ state.regB;

		state.regB = state.regay | state.regB;
		state.regB = state.regbO ^ state.regB;
		state.regB = state.regB | state.regU;
		state.regbO = state.regM & state.regcb;
		state.regbO = state.regbJ ^ state.regbO;

		state.regan = state.regM & state.regan;
		state.regan = state.regas ^ state.regan;
		state.regbN = state.regan ^ state.regbN;
		state.regan = state.regM & ~state.regbJ;
		state.regan = state.regcb ^ state.regan;

		// The same regan value is XORed into both regbS and regck, so the two registers share that
		// term.
		state.regbS = state.regan ^ state.regbS;
		state.regck = state.regan ^ state.regck;
		state.regck = state.regck & ~state.regay;
		state.regaf = state.regaf | state.regM;
		state.regaf = state.regas ^ state.regaf;

		state.regaf = state.regbC | state.regaf;
		state.regaf = state.regaM ^ state.regaf;
		state.regaf = state.regae & state.regaf;
		state.regaf = state.regbN ^ state.regaf;
		state.regZ = state.regaf ^ state.regZ;

		state.regaf = state.regM & state.regE;
		state.regaf = state.regaN ^ state.regaf;
		// regaN's entry value was consumed earlier by the regM & ~regaN term. From here it is a
		// temporary that ends up masked by regU.
		state.regaN = state.regac & ~state.regaf;
		state.regaN = state.regan ^ state.regaN;
		state.regaN = state.regaN & ~state.regay;

		state.regaN = state.regbM ^ state.regaN;
		state.regaN = state.regU | state.regaN;
		state.regaf = state.regac | state.regaf;
		state.regaf = state.regbI ^ state.regaf;
		state.regaf = state.regay | state.regaf;

		state.regaf = state.regbS ^ state.regaf;
		state.regaf = state.regaf & ~state.regU;
		// regbS was last read by the regaf chain on the line above, so it is free to be rebuilt
		// from regM, regao, regac and regbO.
		state.regbS = state.regM & ~state.regao;
		state.regbS = state.regac | state.regbS;
		state.regbS = state.regbO ^ state.regbS;

		state.regt = state.regbS ^ state.regt;
		state.regaW = state.regt ^ state.regaW;
		// regj is fixed by this fold. From here, regj and regbE select among the partial masks
		// used for the regaL-gated terms below.
		state.regj = state.regaW ^ state.regj;
		state.regaW = state.regj ^ state.regbE;
		state.regt = state.regaW & ~state.regal;

		// regbS and regbI both hold regbE & ~regj, as separate copies because each is changed
		// differently later. The next two lines give regbM = regj & ~regbE: for regj=1 and
		// regbE=1, the AND yields 1 and the XOR cancels it to 0.
		state.regbS = state.regbE & ~state.regj;
		state.regbO = state.regbS & state.regal;
		state.regbI = state.regbE & ~state.regj;
		state.regbM = state.regbE & state.regj;
		state.regbM = state.regj ^ state.regbM;

		state.regt = state.regbM ^ state.regt;
		state.regt = state.regaL & ~state.regt;
		// This is where regbD is finally replaced, after its entry value fed the regbi chain.
		state.regbD = state.regM & ~state.regbD;
		state.regbD = state.regbw ^ state.regbD;
		state.regbD = state.regbC | state.regbD;

		state.regbD = state.regbQ ^ state.regbD;
		state.regbD = state.regae & ~state.regbD;
		state.regbD = state.regbU ^ state.regbD;
		// regad absorbs this chain. The block that follows gates many terms with regad, then with
		// regV and regaL.
		state.regad = state.regbD ^ state.regad;
		// regbK still holds regaD ^ (regN & regF) from the top of the method, where regaD was regF
		// & regal. Here it is gated by the new regad.
		state.regbK = state.regbK & state.regad;

		state.regbK = state.regbX ^ state.regbK;
		state.regbK = state.regV & ~state.regbK;
		state.regcx = state.regad | state.regcx;
		state.regcx = state.regbX ^ state.regcx;
		state.regaH = state.regcx ^ state.regaH;

		state.regag = state.regag & ~state.regad;
		state.regag = state.regbR ^ state.regag;
		state.regag = state.regV & state.regag;
		state.regcx = state.regcy & state.regad;
		state.regcx = state.regce ^ state.regcx;

		state.regbK = state.regcx ^ state.regbK;
		state.regbK = state.regaL & ~state.regbK;
		state.regbK = state.regaH ^ state.regbK;
		// Folds the regaL-gated result into regaI. regaI later gates terms once regy is known.
		state.regaI = state.regbK ^ state.regaI;
		state.regbK = state.regad & state.regbR;

		state.regbK = state.regal ^ state.regbK;
		state.regcF = state.regad & ~state.regcF;
		state.regcF = state.regi ^ state.regcF;
		state.regcF = state.regV & ~state.regcF;
		// regcC still holds regF & ~regal from the top of the method. ANDing with regad keeps only
		// the bits that regad also sets.
		state.regcC = state.regcC & state.regad;

		state.regcC = state.regcA ^ state.regcC;
		state.regcC = state.regV & ~state.regcC;
		state.regcC = state.regbK ^ state.regcC;
		state.regbK = state.regcB & state.regad;
		state.regbK = state.regcD ^ state.regbK;

		state.regbK = state.regV & state.regbK;
		state.regcD = state.regad | state.regal;
		state.regcD = state.regaR ^ state.regcD;
		state.regcA = state.regad & ~state.regaR;
		state.regcA = state.regbZ ^ state.regcA;

		state.regcA = state.regV & state.regcA;
		state.regcA = state.regcD ^ state.regcA;
		state.regcE = state.regcE & ~state.regad;
		state.regcE = state.regbR ^ state.regcE;
		state.regcy = state.regad & ~state.regcy;

		state.regcy = state.regal ^ state.regcy;
		state.regcF = state.regcy ^ state.regcF;
		state.regcF = state.regaL & ~state.regcF;
		state.regcF = state.regcA ^ state.regcF;
		// Adds regae into regcF, a value built entirely within this method rather than a
		// register's entry value. regcF is then paired with regw to form masks.
		state.regcF = state.regcF ^ state.regae;

		state.regcw = state.regad & ~state.regcw;
		state.regcw = state.regaR ^ state.regcw;
		state.regag = state.regcw ^ state.regag;
		state.regs = state.regs & state.regad;
		state.regs = state.regW ^ state.regs;

		state.regbK = state.regs ^ state.regbK;
		state.regbK = state.regaL & ~state.regbK;
		state.regbK = state.regcC ^ state.regbK;
		// Folds the result into regk. regk is not read anywhere in this method.
		state.regk = state.regbK ^ state.regk;
		state.regcB = state.regcB & state.regad;

		state.regcB = state.regcz ^ state.regcB;
		state.regcB = state.regV & ~state.regcB;
		state.regcB = state.regcE ^ state.regcB;
		state.regcB = state.regaL & state.regcB;
		state.regcB = state.regag ^ state.regcB;

		// regbu is updated here. Earlier masks by regbu saw its entry value, while the masks by
		// regbu near the end of the method see this new one.
		state.regbu = state.regcB ^ state.regbu;
		state.regaS = state.regM & ~state.regaS;
		state.regaS = state.regaq ^ state.regaS;
		state.regaS = state.regaS & ~state.regbC;
		state.regaq = state.regM & ~state.regE;

		state.regaq = state.regbJ ^ state.regaq;
		state.regaq = state.regaq & state.regac;
		state.regaq = state.regbB ^ state.regaq;
		state.regbB = state.regM & ~state.regci;
		state.regbB = state.regbv ^ state.regbB;

		state.regba = state.regbB ^ state.regba;
		state.regck = state.regba ^ state.regck;
		state.regaf = state.regck ^ state.regaf;
		// regbz is updated only now, after rega and other early terms were masked with its entry
		// value. Later reads of regbz see this new value.
		state.regbz = state.regaf ^ state.regbz;
		state.regbv = state.regM & state.regbv;

		state.regbv = state.regE ^ state.regbv;
		state.regbv = state.regac | state.regbv;
		state.regbv = state.regd ^ state.regbv;
		state.regbv = state.regbv & ~state.regay;
		state.regbv = state.regaq ^ state.regbv;

		state.regaN = state.regbv ^ state.regaN;
		state.regbr = state.regaN ^ state.regbr;
		state.regaN = state.regbr | state.regH;
		state.regbv = state.regbY & ~state.regbr;
		state.regao = state.regM & ~state.regao;

		state.regao = state.regbx ^ state.regao;
		state.regby = state.regao ^ state.regby;
		state.regby = state.regay | state.regby;
		state.regby = state.regbh ^ state.regby;
		state.regB = state.regby ^ state.regB;

		// regaj is updated. regaj and regh then produce the batch of masks that the regD and regx
		// blocks consume.
		state.regaj = state.regB ^ state.regaj;
		state.regB = state.regaj & ~state.regh;
		state.regby = state.regaj & state.regh;
		state.regby = state.regL ^ state.regby;
		// regbH still holds regh & regL, so regbh becomes the bits set in all of regaj, regh and
		// regL.
		state.regbh = state.regaj & state.regbH;

		state.regao = state.regaj & state.regh;
		state.regao = state.regbL ^ state.regao;
		state.regbx = state.regF & ~state.regaj;
		state.regaq = state.regaj & ~state.regp;
		state.regd = state.regaj & state.regaA;

		state.regd = state.regbH ^ state.regd;
		state.regaf = state.regaj & ~state.regh;
		state.regaf = state.regbH ^ state.regaf;
		state.regck = state.regaj & ~state.regL;
		state.regck = state.regbL ^ state.regck;

		state.regba = state.regaa ^ state.regaj;
		// regbB = regaj | regF, and regbJ = regbB & ~regF, which equals regaj & ~regF. For regaj=1
		// and regF=0, both are 1. For regaj=1 and regF=1, regbJ is 0.
		state.regbB = state.regaj | state.regF;
		state.regbJ = state.regbB & ~state.regF;
		state.regcB = state.regp | state.regbB;
		state.regag = state.regbB & ~state.regp;

		// regcE = regaj & regF, so the next line gives regcz = regF & ~regaj.
		state.regcE = state.regaj & state.regF;
		state.regcz = state.regF & ~state.regcE;
		state.regbK = state.regcz & ~state.regp;
		state.regcC = state.regp | state.regcz;
		state.regs = state.regbL ^ state.regaj;

		state.regW = state.regaj & state.regh;
		state.regcw = state.regaj ^ state.regF;
		state.regaR = state.regaj & ~state.regbH;
		state.regaR = state.regh ^ state.regaR;
		state.regaa = state.regaj & ~state.regaa;

		state.regaa = state.regL ^ state.regaa;
		state.regcA = state.regaj & state.regaA;
		state.regcA = state.regh ^ state.regcA;
		state.regcy = state.regaj & ~state.regF;
		state.regcy = state.regcy & ~state.regp;

		state.regbR = state.regaj & state.regcj;
		state.regbR = state.regbH ^ state.regbR;
		state.regcD = state.regaj & state.regh;
		state.regcD = state.regbH ^ state.regcD;
		// regbH was last read as a mask in the line above and is now reused for a regM term. That
		// term folds through regaS and regr into regD.
		state.regbH = state.regM & ~state.regE;

		state.regbH = state.regbj ^ state.regbH;
		state.regaS = state.regbH ^ state.regaS;
		state.regr = state.regaS ^ state.regr;
		// regD absorbs the chain and then masks most of the following terms. The bits of each term
		// are cleared where regab is set, and the regaA and regao results are gated by regT.
		state.regD = state.regr ^ state.regD;
		state.regr = state.regD & ~state.regh;

		state.regr = state.regby ^ state.regr;
		state.regcA = state.regcA & ~state.regD;
		state.regcA = state.regs ^ state.regcA;
		state.regs = state.regbh & ~state.regD;
		state.regs = state.regL ^ state.regs;

		state.regs = state.regs & ~state.regab;
		state.regbR = state.regbR & ~state.regD;
		state.regbR = state.regW ^ state.regbR;
		state.regbL = state.regbL | state.regD;
		state.regbL = state.regao ^ state.regbL;

		state.regbL = state.regbL & ~state.regab;
		state.regao = state.regcD & ~state.regD;
		state.regao = state.regaA ^ state.regao;
		state.regao = state.regao & ~state.regab;
		state.regaA = state.regcj & ~state.regD;

		state.regaA = state.regcD ^ state.regaA;
		state.regaA = state.regaA & ~state.regab;
		state.regaA = state.regbR ^ state.regaA;
		state.regaA = state.regT & ~state.regaA;
		state.regbR = state.regD & ~state.regh;

		state.regbR = state.regcj ^ state.regbR;
		state.regcj = state.regd & ~state.regD;
		state.regcj = state.regaa ^ state.regcj;
		state.regao = state.regcj ^ state.regao;
		state.regao = state.regT & ~state.regao;

		state.regcj = state.regv & ~state.regD;
		state.regaa = state.regD | state.regba;
		state.regaa = state.regaa & ~state.regab;
		state.regck = state.regck | state.regD;
		state.regck = state.regaf ^ state.regck;

		state.regck = state.regab | state.regck;
		state.regck = state.regr ^ state.regck;
		state.regaA = state.regck ^ state.regaA;
		// Folds the combined regD and regT terms into regc.
		state.regc = state.regaA ^ state.regc;
		state.regaA = state.regD & state.regB;

		state.regaA = state.regaA & ~state.regab;
		state.regaA = state.regbR ^ state.regaA;
		state.regaA = state.regT & ~state.regaA;
		state.regbR = state.regaR & ~state.regD;
		state.regbR = state.regby ^ state.regbR;

		state.regaa = state.regbR ^ state.regaa;
		state.regao = state.regaa ^ state.regao;
		// Folds into regcd. regcd is later paired with regG and regay to form masks.
		state.regcd = state.regao ^ state.regcd;
		state.regbh = state.regD & ~state.regbh;
		state.regbh = state.regaR ^ state.regbh;

		state.regs = state.regbh ^ state.regs;
		state.regba = state.regD & ~state.regba;
		state.regba = state.regby ^ state.regba;
		state.regbL = state.regba ^ state.regbL;
		state.regbL = state.regT & ~state.regbL;

		state.regbL = state.regs ^ state.regbL;
		// Folds the result into rege, which later pairs with regY and then with regA.
		state.rege = state.regbL ^ state.rege;
		state.regB = state.regD & state.regB;
		state.regB = state.regd ^ state.regB;
		state.regB = state.regab | state.regB;

		state.regB = state.regcA ^ state.regB;
		state.regaA = state.regB ^ state.regaA;
		// regw is fixed here, and the following lines derive masks from regw and regcF. regd
		// equals regaA (regcF | regw), and regs equals regba (regw & regcF). For regcF=1 and
		// regw=0, they give regaA=1, regB=1, regcA=1, regd=1, regbL=0, regs=0, regba=0.
		state.regw = state.regaA ^ state.regw;
		state.regaA = state.regcF | state.regw;
		state.regB = state.regcF ^ state.regw;

		state.regcA = state.regcF & ~state.regw;
		state.regd = state.regcA | state.regw;
		state.regbL = state.regw & ~state.regcF;
		state.regs = state.regw & ~state.regbL;
		state.regba = state.regw & state.regcF;

		// The rega read here is still the value rega & ~regbz from early in the method, because
		// rega is not reassigned in between.
		state.regat = state.rega ^ state.regat;
		state.regbk = state.regat ^ state.regbk;
		state.regbk = state.regbn & ~state.regbk;
		state.regbk = state.regaQ ^ state.regbk;
		state.regaY = state.regbk ^ state.regaY;

		// regS absorbs the regbn-driven chain. regS and regbC, with regbs, then build the terms
		// below.
		state.regS = state.regaY ^ state.regS;
		// regbk and regaY both end as regS & ~regbC & ~regbs, as two copies that are later changed
		// independently.
		state.regaY = state.regS & ~state.regbC;
		state.regbk = state.regaY & ~state.regbs;
		state.regaY = state.regaY & ~state.regbs;
		state.regaQ = state.regbC | state.regS;

		// These two lines give regbs & ~regaQ. For regbs=1 and regaQ=0, the OR is 1 and the XOR
		// leaves 1. For regbs=1 and regaQ=1, the OR is 1 and the XOR cancels it to 0.
		state.regat = state.regbs | state.regaQ;
		state.regat = state.regaQ ^ state.regat;
		state.regaE = state.regat ^ state.regaE;
		state.regaE = state.regK | state.regaE;
		state.regat = state.regaQ & ~state.regbC;

		state.regat = state.regbs | state.regat;
		state.regaY = state.regaQ ^ state.regaY;
		state.regaY = state.regae & ~state.regaY;
		state.regaY = state.regbC ^ state.regaY;
		state.regcg = state.regaY ^ state.regcg;

		// The OR with regbe sets regcg wherever regbe is set, while regaE and regaR below clear
		// those bits instead.
		state.regcg = state.regbe | state.regcg;
		state.regaY = state.regbC & ~state.regS;
		state.regaV = state.regaY ^ state.regaV;
		state.regaV = state.regae & state.regaV;
		state.regaE = state.regaV ^ state.regaE;

		state.regaE = state.regaE & ~state.regbe;
		state.regaV = state.regaY & ~state.regbs;
		state.regaV = state.regaV & ~state.regae;
		state.regaV = state.regK | state.regaV;
		state.regaY = state.regaY & ~state.regbs;

		state.regaY = state.regaQ ^ state.regaY;
		state.regaX = state.regaY ^ state.regaX;
		state.regaX = state.regK | state.regaX;
		// regaY is reused for regS ^ regbC, which is read by rega and regbk just below.
		state.regaY = state.regS ^ state.regbC;
		state.rega = state.regbs | state.regaY;

		state.rega = state.regaQ ^ state.rega;
		state.regby = state.regae & ~state.rega;
		state.regbk = state.regaY ^ state.regbk;
		state.regbk = state.regae | state.regbk;
		state.regbh = state.regS & state.regbC;

		state.regau = state.regbh ^ state.regau;
		state.regau = state.regK | state.regau;
		state.regaR = state.regbh & ~state.regbs;
		state.regaR = state.regaQ ^ state.regaR;
		state.regaR = state.regK | state.regaR;

		// By the same OR-then-XOR pattern, regao becomes regbs & ~regbh before it is folded into
		// regch.
		state.regao = state.regbs | state.regbh;
		state.regao = state.regbh ^ state.regao;
		state.regch = state.regao ^ state.regch;
		state.regch = state.regK | state.regch;
		state.regao = state.regbh & state.regae;

		state.regaa = state.regbs | state.regbh;
		state.regaa = state.regaY ^ state.regaa;
		state.regao = state.regaa ^ state.regao;
		state.regaV = state.regao ^ state.regaV;
		state.regao = state.regbC & ~state.regbh;

		state.regaa = state.regbs | state.regao;
		state.regaa = state.regae & ~state.regaa;
		state.regbR = state.regbs | state.regao;
		state.regbR = state.regaQ ^ state.regbR;
		state.regaa = state.regbR ^ state.regaa;

		state.regaR = state.regaa ^ state.regaR;
		state.regaR = state.regaR & ~state.regbe;
		state.regat = state.regao ^ state.regat;
		state.regca = state.regat ^ state.regca;
		state.regau = state.regca ^ state.regau;

		state.regcg = state.regau ^ state.regcg;
		// regx is fixed by this fold. regcg is immediately reused for regbJ ^ regx, where regbJ
		// still holds regaj & ~regF.
		state.regx = state.regcg ^ state.regx;
		state.regcg = state.regbJ ^ state.regx;
		state.regau = state.regp | state.regcg;
		// Together with the next line, regca becomes regcg & ~regp. For regcg=1 and regp=1, the
		// AND gives 1 and the XOR clears it.
		state.regca = state.regcg & state.regp;

		state.regca = state.regcg ^ state.regca;
		state.regca = state.regh & ~state.regca;
		state.regcg = state.regx & ~state.regcE;
		state.regcg = state.regbB ^ state.regcg;
		state.regaq = state.regcg ^ state.regaq;

		state.regaq = state.regh & ~state.regaq;
		state.regao = state.regx & state.regcw;
		state.regao = state.regbB ^ state.regao;
		state.regao = state.regp | state.regao;
		state.regaa = state.regx & ~state.regbB;

		state.regaa = state.regbx ^ state.regaa;
		state.regau = state.regaa ^ state.regau;
		state.regau = state.regh & ~state.regau;
		state.regaa = state.regx & state.regaj;
		state.regao = state.regaa ^ state.regao;

		state.regau = state.regao ^ state.regau;
		// regau and the later regaq and regbK terms are gated by regN, which is not written in
		// this method.
		state.regau = state.regN & state.regau;
		state.regao = state.regx & ~state.regcE;
		state.regao = state.regbx ^ state.regao;
		state.regcy = state.regao ^ state.regcy;

		state.regaq = state.regcy ^ state.regaq;
		state.regaq = state.regN & state.regaq;
		state.regcy = state.regx & state.regaj;
		state.regcy = state.regF ^ state.regcy;
		state.regbK = state.regcy ^ state.regbK;

		state.regbK = state.regh & state.regbK;
		state.regcy = state.regx & ~state.regbB;
		state.regcy = state.regbJ ^ state.regcy;
		state.regbK = state.regcy ^ state.regbK;
		state.regbK = state.regN & ~state.regbK;

		state.regcw = state.regx & ~state.regcw;
		state.regcw = state.regcE ^ state.regcw;
		state.regag = state.regcw ^ state.regag;
		state.regcw = state.regx & state.regbB;
		state.regcw = state.regcz ^ state.regcw;

		state.regcC = state.regcw ^ state.regcC;
		state.regcC = state.regh & state.regcC;
		state.regaF = state.regcw ^ state.regaF;
		state.regaD = state.regaF ^ state.regaD;
		state.regbK = state.regaD ^ state.regbK;

		state.regbK = state.regbK ^ state.regbs;
		state.regaD = state.regx & state.regaj;
		state.regaD = state.regaj ^ state.regaD;
		state.regaD = state.regaD & state.regp;
		state.regaD = state.regh & ~state.regaD;

		state.regaD = state.regag ^ state.regaD;
		state.regag = state.regx & ~state.regbB;
		state.regag = state.regbB ^ state.regag;
		state.regcB = state.regag ^ state.regcB;
		state.regcB = state.regh & state.regcB;

		state.regcB = state.regN & ~state.regcB;
		state.regcB = state.regaD ^ state.regcB;
		// regG is fixed by this fold. The next lines derive masks from regG and regcd: regcB,
		// regaD and regag each start as regG & ~regcd, regbB becomes regcd & ~regG, and regaF
		// becomes regcd | regG.
		state.regG = state.regcB ^ state.regG;
		state.regcB = state.regG & ~state.regcd;
		state.regaD = state.regG & ~state.regcd;

		state.regag = state.regG & ~state.regcd;
		state.regbB = state.regcd | state.regG;
		state.regbB = state.regG ^ state.regbB;
		state.regaF = state.regcd | state.regG;
		state.regcw = state.regx & ~state.regaj;

		state.regcw = state.regbJ ^ state.regcw;
		// regbJ was last read two lines up, so it is reused for regcw ^ regp. That value reaches
		// regY through regcC and regaq.
		state.regbJ = state.regcw ^ state.regp;
		state.regcC = state.regbJ ^ state.regcC;
		state.regaq = state.regcC ^ state.regaq;
		// regY is fixed, and the following lines pair it with rege. regcE equals rege & regY,
		// because rege & ~(rege & ~regY) keeps only the shared bits. regao equals rege | regY. For
		// regY=1 and rege=0, this gives regaq=1, regcC=0, regbJ=1, regcz=0, regcE=0, regcy=1,
		// regao=1.
		state.regY = state.regaq ^ state.regY;

		state.regaq = state.rege | state.regY;
		state.regcC = state.regY & state.rege;
		state.regbJ = state.regY ^ state.rege;
		state.regcz = state.rege & ~state.regY;
		state.regcE = state.rege & ~state.regcz;

		state.regcy = state.regY & ~state.rege;
		state.regao = state.rege | state.regcy;
		state.regcw = state.regp | state.regcw;
		state.regcw = state.regcg ^ state.regcw;
		state.regca = state.regcw ^ state.regca;

		state.regau = state.regca ^ state.regau;
		// Folds the regh and regN gated terms into regac. Earlier masks by regac used its entry
		// value.
		state.regac = state.regau ^ state.regac;
		state.regat = state.regae | state.regat;
		state.regat = state.rega ^ state.regat;
		state.regat = state.regat & ~state.regK;

		state.regbh = state.regae | state.regbh;
		state.regch = state.regbh ^ state.regch;
		state.regch = state.regbe | state.regch;
		state.regch = state.regaV ^ state.regch;
		// regbn is fixed by this fold and drives the long block that follows, together with regbE,
		// regl, regcf and regP.
		state.regbn = state.regch ^ state.regbn;

		state.regch = state.regbn & ~state.regbE;
		state.regaV = state.regch & ~state.regl;
		state.regaV = state.regbn ^ state.regaV;
		state.regbh = state.regcf | state.regaV;
		state.regbh = state.regbn ^ state.regbh;

		state.regbh = state.regP | state.regbh;
		state.regae = state.regch & ~state.regcf;
		state.rega = state.regch & ~state.regcf;
		// regcc's entry value is combined with regb before regb is overwritten with regbz & regcc.
		// The order is required, since regb is read first.
		state.regcc = state.regbn & ~state.regcc;
		state.regcc = state.regb ^ state.regcc;

		state.regb = state.regbz & state.regcc;
		state.regau = state.regbn | state.regap;
		state.regau = state.regau & ~state.regbz;
		state.regau = state.regcc ^ state.regau;
		state.regcc = state.regbE & ~state.regbn;

		state.regca = state.regcc & ~state.regl;
		state.regcw = state.regca & ~state.regcf;
		state.regca = state.regcf | state.regca;
		state.regbA = state.regbn | state.regbA;
		state.regbA = state.regam ^ state.regbA;

		state.regb = state.regbA ^ state.regb;
		// regbA = regbE | regbn. The repeated regbA & ~regl values further down are separate
		// copies, because each register is then combined differently.
		state.regbA = state.regbE | state.regbn;
		state.regcg = state.regl | state.regbA;
		state.regbx = state.regcf | state.regbA;
		state.regbx = state.regbA ^ state.regbx;

		state.regaa = state.regbA & ~state.regl;
		state.regaa = state.regbE ^ state.regaa;
		state.rega = state.regaa ^ state.rega;
		state.rega = state.regP | state.rega;
		state.regaa = state.regbA & ~state.regl;

		state.regbR = state.regbA & ~state.regl;
		state.regaQ = state.regbA & ~state.regbn;
		state.regck = state.regl | state.regaQ;
		state.regck = state.regch ^ state.regck;
		state.regr = state.regbA & ~state.regl;

		state.regr = state.regcf | state.regr;
		state.regcm = state.regbn & state.regcm;
		state.regcm = state.regbz & ~state.regcm;
		state.regaf = state.regbE & state.regbn;
		state.regcD = state.regaf & ~state.regl;

		state.regcD = state.regbn ^ state.regcD;
		state.regW = state.regcf | state.regcD;
		state.regcD = state.regcD & state.regcf;
		state.regcD = state.regbn ^ state.regcD;
		state.regcD = state.regP | state.regcD;

		state.regaS = state.regbn & ~state.regaf;
		state.regbH = state.regl | state.regaS;
		state.regbH = state.regbA ^ state.regbH;
		state.regca = state.regbH ^ state.regca;
		state.regbh = state.regca ^ state.regbh;

		state.regbR = state.regaS ^ state.regbR;
		state.regav = state.regbR ^ state.regav;
		state.regav = state.regav & ~state.regP;
		state.regav = state.regbx ^ state.regav;
		state.regav = state.regbi & ~state.regav;

		state.regcw = state.regaf ^ state.regcw;
		state.regbx = state.regaf & ~state.regl;
		state.regbx = state.regcc ^ state.regbx;
		state.regcc = state.regl | state.regbn;
		state.regcc = state.regbA ^ state.regcc;

		state.regcc = state.regcf & ~state.regcc;
		state.regcc = state.regbn ^ state.regcc;
		state.regcc = state.regcc & ~state.regP;
		state.regg = state.regg & ~state.regbn;
		state.regaw = state.regbn & state.regaw;

		state.regaw = state.regaU ^ state.regaw;
		state.regaw = state.regbz & state.regaw;
		state.regaw = state.regcu ^ state.regaw;
		state.regaw = state.regcf | state.regaw;
		state.regaw = state.regb ^ state.regaw;

		// regQ is updated a second time. Reads of regQ near the start of the method used the
		// earlier value, and the reads from here on see this one.
		state.regQ = state.regaw ^ state.regQ;
		state.regaw = state.regQ & ~state.regcE;
		state.regaw = state.regY ^ state.regaw;
		state.regaw = state.regbu | state.regaw;
		state.regb = state.regQ & ~state.regcy;

		state.regcu = state.regbE ^ state.regbn;
		state.regaU = state.regcu & ~state.regl;
		state.regaU = state.regaf ^ state.regaU;
		state.regW = state.regaU ^ state.regW;
		state.regcD = state.regW ^ state.regcD;

		state.regcg = state.regcu ^ state.regcg;
		state.regr = state.regcg ^ state.regr;
		state.rega = state.regr ^ state.rega;
		state.regav = state.rega ^ state.regav;
		// rego is fixed, and many following pairs combine rego with a mask and then XOR. For
		// example, regav becomes regcF ^ (rego & regcF), which is regcF & ~rego.
		state.rego = state.regav ^ state.rego;

		state.regav = state.rego & state.regcF;
		state.regav = state.regcF ^ state.regav;
		// rega is reused for regaA ^ rego, where regaA still holds regcF | regw.
		state.rega = state.regaA ^ state.rego;
		state.regr = state.rego & state.regcF;
		state.regr = state.regw ^ state.regr;

		state.regcg = state.rego & state.regbL;
		state.regW = state.rego & ~state.regcF;
		state.regW = state.regcF ^ state.regW;
		state.regaU = state.rego & state.regw;
		state.regaU = state.regbL ^ state.regaU;

		state.regaf = state.rego & state.regcA;
		state.regaf = state.regd ^ state.regaf;
		state.regd = state.rego & state.regd;
		state.regd = state.regba ^ state.regd;
		state.regbA = state.rego & ~state.regB;

		state.regbA = state.regbL ^ state.regbA;
		state.regbR = state.rego & ~state.regcF;
		state.regbR = state.regw ^ state.regbR;
		state.regaS = state.rego & ~state.regcF;
		state.regaS = state.regcA ^ state.regaS;

		state.regca = state.rego & state.regB;
		state.regca = state.regB ^ state.regca;
		state.regbH = state.rego & ~state.regaA;
		state.regbH = state.regba ^ state.regbH;
		state.regba = state.rego & state.regcF;

		state.regba = state.regcA ^ state.regba;
		state.regcA = state.regcu & ~state.regl;
		state.regcA = state.regch ^ state.regcA;
		state.regae = state.regcA ^ state.regae;
		state.regae = state.regae & ~state.regP;

		state.regae = state.regbi & ~state.regae;
		state.regcA = state.regcf | state.regcu;
		state.regcA = state.regaV ^ state.regcA;
		state.regcA = state.regcA & ~state.regP;
		state.regcA = state.regcw ^ state.regcA;

		state.regcA = state.regbi & state.regcA;
		state.regcA = state.regbh ^ state.regcA;
		// The regbi-gated term built from regbh and the regcf, regP masks is folded into regbb.
		state.regbb = state.regcA ^ state.regbb;
		state.regaa = state.regcu ^ state.regaa;
		state.regaa = state.regcf | state.regaa;

		state.regaa = state.regck ^ state.regaa;
		state.regcc = state.regaa ^ state.regcc;
		state.regae = state.regcc ^ state.regae;
		// regK is updated only now. The OR and AND-NOT masks by regK in the regS block used its
		// entry value.
		state.regK = state.regae ^ state.regK;
		state.regcq = state.regcq & ~state.regbn;

		state.regaP = state.regbn & state.regaP;
		state.regaP = state.regbz & state.regaP;
		state.regbp = state.regbn & ~state.regbp;
		state.regbp = state.regcv ^ state.regbp;
		state.regbp = state.regbz & state.regbp;

		state.regbp = state.regg ^ state.regbp;
		state.regbp = state.regcf | state.regbp;
		state.regcr = state.regbn & state.regcr;
		state.regcr = state.regaT ^ state.regcr;
		state.regcr = state.regbz & state.regcr;

		state.regcr = state.regcq ^ state.regcr;
		state.regcr = state.regcf | state.regcr;
		state.regcr = state.regau ^ state.regcr;
		// regM is updated a second time, after every earlier regM-gated term has been computed
		// from its previous value.
		state.regM = state.regcr ^ state.regM;
		state.regcr = state.regcf | state.regbn;

		state.regcr = state.regbx ^ state.regcr;
		state.regcr = state.regP | state.regcr;
		state.regcs = state.regbn & ~state.regcs;
		state.regcs = state.regai ^ state.regcs;
		state.regai = state.regl | state.regbn;

		state.regai = state.regcf | state.regai;
		state.regai = state.regaQ ^ state.regai;
		state.regcr = state.regai ^ state.regcr;
		state.regcr = state.regbi & ~state.regcr;
		state.regcr = state.regcD ^ state.regcr;

		// regay is fixed and paired with regG and regcd. regcD and regcr both hold regcd | regG |
		// regay before the XOR, after which regcr is (regcd | regG) & ~regay. For regcd=0, regG=1,
		// regay=1, this gives 1 ^ 1 = 0.
		state.regay = state.regcr ^ state.regay;
		state.regcr = state.regG | state.regay;
		state.regcD = state.regcd | state.regcr;
		state.regcr = state.regcd | state.regcr;
		state.regcr = state.regay ^ state.regcr;

		state.regai = state.regay ^ state.regG;
		state.regaQ = state.regcd | state.regai;
		state.regbx = state.regai & ~state.regcd;
		state.regau = state.regai ^ state.regcd;
		// regcq = regG & ~regay, so regaT = regG & ~regcq equals regG & regay. That value is then
		// ORed with regcd and XORed with regcq.
		state.regcq = state.regG & ~state.regay;

		state.regaT = state.regG & ~state.regcq;
		state.regaT = state.regcd | state.regaT;
		state.regaT = state.regcq ^ state.regaT;
		state.regcB = state.regcq ^ state.regcB;
		state.regbx = state.regcq ^ state.regbx;

		state.regg = state.regay & state.regG;
		state.regg = state.regg ^ state.regcd;
		state.regcv = state.regay & ~state.regG;
		state.regae = state.regG | state.regcv;
		state.regaQ = state.regae ^ state.regaQ;

		state.regae = state.regae & ~state.regcd;
		state.regae = state.regay ^ state.regae;
		state.regcc = state.regcd | state.regcv;
		state.regcc = state.regai ^ state.regcc;
		state.regai = state.regcv & ~state.regcd;

		state.regag = state.regcv ^ state.regag;
		state.regcp = state.regbn & ~state.regcp;
		state.regcp = state.regbY ^ state.regcp;
		state.regcp = state.regbz & ~state.regcp;
		state.regcp = state.regcs ^ state.regcp;

		state.regbp = state.regcp ^ state.regbp;
		// regy is fixed by this fold. regy and regaI now gate terms built from the regG and regcd
		// masks.
		state.regy = state.regbp ^ state.regy;
		state.regcr = state.regcr & ~state.regy;
		state.regcr = state.regau ^ state.regcr;
		state.regbp = state.regbB & state.regy;

		state.regbp = state.regaF ^ state.regbp;
		state.regbp = state.regaI & ~state.regbp;
		state.regae = state.regy | state.regae;
		state.regaD = state.regy & ~state.regaD;
		state.regaD = state.regaQ ^ state.regaD;

		state.regbB = state.regbB & state.regy;
		state.regbB = state.regcD ^ state.regbB;
		state.regbp = state.regbB ^ state.regbp;
		state.regbB = state.regcq & ~state.regy;
		state.regbB = state.regcq ^ state.regbB;

		state.regbB = state.regaI & ~state.regbB;
		state.regbB = state.regaD ^ state.regbB;
		state.regcc = state.regy & ~state.regcc;
		state.regcc = state.regau ^ state.regcc;
		state.regaF = state.regy & ~state.regaF;

		state.regaF = state.regbx ^ state.regaF;
		state.regaF = state.regaI & ~state.regaF;
		state.regaF = state.regae ^ state.regaF;
		state.regcq = state.regy & ~state.regcq;
		state.regcq = state.regay ^ state.regcq;

		state.regcq = state.regaI & ~state.regcq;
		state.regcq = state.regcr ^ state.regcq;
		// regaT already holds its regG, regay, regcd combination and takes regy directly by XOR.
		state.regaT = state.regaT ^ state.regy;
		state.regcr = state.regy & ~state.regg;
		state.regcr = state.regay ^ state.regcr;

		state.regcr = state.regcr & state.regaI;
		state.regcr = state.regaT ^ state.regcr;
		state.regg = state.regy | state.regg;
		state.regg = state.regau ^ state.regg;
		state.regg = state.regaI & ~state.regg;

		state.regau = state.regG | state.regy;
		state.regag = state.regag & state.regy;
		state.regag = state.regcB ^ state.regag;
		state.regag = state.regaI & ~state.regag;
		state.regag = state.regcc ^ state.regag;

		state.regcc = state.regy & ~state.regG;
		state.regai = state.regai & state.regy;
		state.regai = state.regG ^ state.regai;
		state.regg = state.regai ^ state.regg;
		state.regai = state.regy & ~state.regG;

		state.regct = state.regbn & state.regct;
		state.regct = state.regbG ^ state.regct;
		state.regaP = state.regct ^ state.regaP;
		state.regaP = state.regaP & ~state.regcf;
		state.regam = state.regbn & ~state.regam;

		state.regam = state.regcl ^ state.regam;
		state.regcm = state.regam ^ state.regcm;
		state.regaP = state.regcm ^ state.regaP;
		state.regaP = state.regaP ^ state.regS;
		// regbs is recomputed from regS, and the result, via regbk and regat, ends in the fold
		// into regbl.
		state.regbs = state.regS & ~state.regbs;

		state.regbs = state.regaY ^ state.regbs;
		state.regbk = state.regbs ^ state.regbk;
		state.regat = state.regbk ^ state.regat;
		state.regaR = state.regat ^ state.regaR;
		// regbl is fixed, and the following lines form masks from regbl, regj, regbE and regal,
		// gated by regaL and regbi.
		state.regbl = state.regaR ^ state.regbl;

		state.regaR = state.regj & ~state.regbl;
		state.regat = state.regbE & state.regaR;
		state.regbk = state.regbl & state.regj;
		state.regaY = state.regbE & state.regbk;
		state.regaY = state.regaR ^ state.regaY;

		state.regaY = state.regal | state.regaY;
		state.regaR = state.regj | state.regbl;
		state.regaR = state.regbE & ~state.regaR;
		state.regaR = state.regaR & state.regal;
		state.regaR = state.regaW ^ state.regaR;

		// regS is reused here. Its value as the regbn-chain result was already read by regbs and
		// regaP above.
		state.regaW = state.regbl & ~state.regj;
		state.regS = state.regbE & state.regaW;
		state.regS = state.regaW ^ state.regS;
		state.regS = state.regS & state.regal;
		state.regat = state.regaW ^ state.regat;

		state.regcm = state.regal | state.regat;
		state.regat = state.regat & state.regal;
		state.regaW = state.regj | state.regaW;
		state.regam = state.regbE & state.regaW;
		state.regam = state.regbk ^ state.regam;

		state.regat = state.regam ^ state.regat;
		// regaW already holds regj | (regbl & ~regj), which is regj | regbl. XORing regbE gives
		// the bits where exactly one of that OR and regbE is set.
		state.regaW = state.regaW ^ state.regbE;
		state.regaW = state.regal & state.regaW;
		state.regaW = state.regbM ^ state.regaW;
		state.regaW = state.regaL & ~state.regaW;

		state.regbM = state.regbl & ~state.regal;
		state.regbM = state.regbS ^ state.regbM;
		state.regbM = state.regaL & ~state.regbM;
		state.regbM = state.regat ^ state.regbM;
		// Clears the bits set in regbi before the fold through regaR into regO.
		state.regbM = state.regbM & ~state.regbi;

		state.regat = state.regbl ^ state.regj;
		state.regbO = state.regat ^ state.regbO;
		state.regbO = state.regaL & state.regbO;
		state.regbO = state.regaR ^ state.regbO;
		state.regaR = state.regbE & ~state.regat;

		state.regaR = state.regj ^ state.regaR;
		state.regbS = state.regal | state.regaR;
		state.regaR = state.regal | state.regaR;
		state.regam = state.regbE & ~state.regat;
		state.regam = state.regbl ^ state.regam;

		state.regaR = state.regam ^ state.regaR;
		state.regaR = state.regaL & ~state.regaR;
		state.regaR = state.regcm ^ state.regaR;
		state.regaR = state.regaR & ~state.regbi;
		state.regcm = state.regbE & ~state.regat;

		state.regcm = state.regal | state.regcm;
		state.regbk = state.regbE & ~state.regbl;
		state.regbk = state.regat ^ state.regbk;
		state.regbk = state.regbk ^ state.regal;
		state.regbI = state.regbl ^ state.regbI;

		state.regaY = state.regbI ^ state.regaY;
		state.regt = state.regaY ^ state.regt;
		state.regaR = state.regt ^ state.regaR;
		// Folds into regE. The regM & regE terms near the middle of the method used regE's entry
		// value.
		state.regE = state.regaR ^ state.regE;
		state.regr = state.regr & ~state.regE;

		state.regaR = state.regaL & state.regbI;
		state.regaR = state.regbk ^ state.regaR;
		state.regbM = state.regaR ^ state.regbM;
		// regO is fixed. regbk then becomes regO & ~regy, and regt and regaY are two copies of
		// regbk & ~regG.
		state.regO = state.regbM ^ state.regO;
		state.regbM = state.regO ^ state.regy;

		state.regaR = state.regG | state.regO;
		state.regaR = state.regbM ^ state.regaR;
		state.regbk = state.regO & ~state.regy;
		state.regt = state.regbk & ~state.regG;
		state.regaY = state.regbk & ~state.regG;

		// regcl = regy | regbk, which equals regy | regO. regct and regbG both start from regcl &
		// ~regG.
		state.regcl = state.regy | state.regbk;
		state.regct = state.regcl & ~state.regG;
		state.regbG = state.regcl & ~state.regG;
		state.regbG = state.regy ^ state.regbG;
		state.regai = state.regbk ^ state.regai;

		state.regcB = state.regbk & ~state.regG;
		state.regcB = state.regy ^ state.regcB;
		state.regaT = state.regO | state.regy;
		state.regau = state.regaT ^ state.regau;
		state.regaT = state.regO & ~state.regG;

		state.regae = state.regy & ~state.regO;
		state.regaY = state.regae ^ state.regaY;
		state.regbx = state.regy & ~state.regae;
		state.regct = state.regbx ^ state.regct;
		state.regaD = state.regG | state.regbx;

		state.regaD = state.regae ^ state.regaD;
		state.regcD = state.regae & ~state.regG;
		state.regcD = state.regcl ^ state.regcD;
		state.regcl = state.regae ^ state.regG;
		state.regaQ = state.regO & ~state.regG;

		state.regaQ = state.regO ^ state.regaQ;
		state.regcp = state.regO & state.regy;
		state.regcp = state.regcp & ~state.regG;
		state.regcp = state.regbx ^ state.regcp;
		state.regbS = state.regbI ^ state.regbS;

		state.regbS = state.regaL & state.regbS;
		state.regcm = state.regbI ^ state.regcm;
		state.regbS = state.regcm ^ state.regbS;
		state.regbS = state.regbS | state.regbi;
		state.regbS = state.regbO ^ state.regbS;

		// Folds the regbi-gated combination into regm. regm is not read anywhere in this method.
		state.regm = state.regbS ^ state.regm;
		state.regbS = state.regbE & state.regbl;
		state.regbS = state.regat ^ state.regbS;
		state.regat = state.regal & state.regbS;
		state.regat = state.regbI ^ state.regat;

		state.regaW = state.regat ^ state.regaW;
		state.regbS = state.regal & ~state.regbS;
		state.regbS = state.regam ^ state.regbS;
		state.regbS = state.regaL & state.regbS;
		state.regbS = state.regS ^ state.regbS;

		state.regbS = state.regbi | state.regbS;
		state.regbS = state.regaW ^ state.regbS;
		// regA is updated last among the selectors, and the remaining lines pair it with rege,
		// regQ and regbu. Earlier regA-gated terms used regA's entry value.
		state.regA = state.regbS ^ state.regA;
		state.regbS = state.regA & state.rege;
		state.regbS = state.rege ^ state.regbS;

		state.regbS = state.regQ & ~state.regbS;
		state.regaW = state.regA & state.regcy;
		state.regaW = state.rege ^ state.regaW;
		// regS and regaW both take regQ & ~regaW, as two copies. regaW is overwritten in the
		// second line, after the first has read it.
		state.regS = state.regQ & ~state.regaW;
		state.regaW = state.regQ & ~state.regaW;

		state.regam = state.rege ^ state.regA;
		state.regam = state.regQ & ~state.regam;
		state.regat = state.regA & state.regbJ;
		state.regat = state.regbJ ^ state.regat;
		state.regbI = state.regQ & ~state.regA;

		state.regbO = state.regA & state.rege;
		state.regbO = state.regcE ^ state.regbO;
		state.regbO = state.regQ & ~state.regbO;
		state.regcm = state.regA & ~state.regcy;
		state.regcm = state.regcz ^ state.regcm;

		state.regbI = state.regcm ^ state.regbI;
		state.regbS = state.regcm ^ state.regbS;
		state.regbS = state.regbS & ~state.regbu;
		state.regcm = state.regA & ~state.rege;
		state.regcm = state.regcz ^ state.regcm;

		state.regcm = state.regQ & state.regcm;
		state.regbx = state.regA & state.regcz;
		state.regbx = state.regcz ^ state.regbx;
		state.regcs = state.regA & ~state.regcz;
		state.regcs = state.regY ^ state.regcs;

		state.regam = state.regcs ^ state.regam;
		state.regam = state.regam & ~state.regbu;
		state.regaq = state.regA & ~state.regaq;
		state.regaq = state.regaq & ~state.regQ;
		state.regaq = state.regbu | state.regaq;

		state.regaq = state.regbI ^ state.regaq;
		state.regbI = state.regA & state.regY;
		state.regbI = state.regcE ^ state.regbI;
		state.regbI = state.regQ & ~state.regbI;
		state.regcs = state.regA & state.rege;

		state.regcs = state.regQ & ~state.regcs;
		state.regcs = state.regat ^ state.regcs;
		state.regcs = state.regcs & ~state.regbu;
		state.regcv = state.regA & ~state.regcz;
		state.regcv = state.rege ^ state.regcv;

		// regb still holds regQ & ~regcy. The final two folds put regcv into regb and then the
		// updated regb into regaw.
		state.regb = state.regcv ^ state.regb;
		state.regaw = state.regb ^ state.regaw;
    }
}
