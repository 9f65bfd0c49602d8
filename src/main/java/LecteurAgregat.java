/*
 * Plays an aggregate on a background thread. charger stores the aggregate, and lire starts a new
 * thread that runs run: it opens the default synthesizer, sounds a reference pitch for one second,
 * then holds all the aggregate's notes together for the aggregate's duration. Progress and
 * failures go to every registered AgregatControleur as EvenementAgregat. suspendre and arreter
 * change a synchronized state that the playing thread reads between steps, and a thread that no
 * longer matches the thread field stops at its next check.
 */
import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

public class LecteurAgregat implements Runnable {
	private Instrument instrument;
	private int thread_etat;
	private Thread thread;
	
	// Valeurs possibles de l'état du lecteur
	private static final int ETAT_MORT = 		0;
	private static final int ETAT_EXECUTE = 	1;
	private static final int ETAT_SUSPENDU = 	2;

	private ArrayList<AgregatControleur> controleurs = new ArrayList<AgregatControleur>();
	private Agregat agregat = null;
	
	public LecteurAgregat() {
		thread = null;
		setEtatThread(ETAT_MORT);
	}

	public void ajouterControleur(AgregatControleur c) {
		controleurs.add(c);
	}

	public void charger(Agregat a) {
		agregat = a;
	}
	
	/**
	 * With no aggregate loaded, only PAS_D_AGREGAT is signalled. Otherwise each call starts a
	 * fresh thread, and overwriting the field makes any earlier thread quit at its next identity
	 * check.
	 */
	public void lire(Instrument instrument) {
		if (agregat == null) {
			signaler(new EvenementAgregat(EvenementAgregat.PAS_D_AGREGAT));
			return;
		}
		
		this.instrument = instrument;
			
		// Créer un thread
		thread = new Thread(this);
		thread.start();
	}
	
	
 	/**
 	 * Toggles between running and suspended; a dead player is left dead.
 	 */
 	public void suspendre() {
		int etat = getEtatThread();       
        if (etat == ETAT_EXECUTE)
        	setEtatThread(ETAT_SUSPENDU);
        else if (etat == ETAT_SUSPENDU)
        	setEtatThread(ETAT_EXECUTE);
	}
	
	public void arreter() {
		setEtatThread(ETAT_MORT);
		// Interrupting wakes the thread from attendre's sleep at once, so it reaches its state
		// check without waiting out the full delay.
		if (thread != null)
			thread.interrupt();
	}

	public void run() {
		// L'agregat est (re)lu depuis le début
		setEtatThread(ETAT_EXECUTE);

		// Vérifier le support MIDI et charger les instruments
		Synthesizer synth;
		MidiChannel channel;
		try
		{
			synth = MidiSystem.getSynthesizer();
			synth.open();
			channel = synth.getChannels()[0];
			channel.allSoundOff();
			channel.programChange(
					instrument.getPatch().getBank(),
					instrument.getPatch().getProgram());
		}
		catch(Exception exc)
		{		
			signaler(new EvenementAgregat(EvenementAgregat.MIDI_NON_SUPPORTE));
			return;
		}

		// Lire la note LA pendant 1 seconde
		signaler(new EvenementAgregat(EvenementAgregat.LA_LU));
		// MIDI key 69 is the A above middle C, played at velocity 63.
		channel.noteOn(69, 63);
		attendre(1000);
		if (getEtatThread() == ETAT_MORT || thread != Thread.currentThread()) {
			synth.close();
			return;
		}
		channel.noteOff(69, 63);
		attendre(750);
		// Attendre tant que le lecteur est suspendu
		while (getEtatThread() == ETAT_SUSPENDU)
			attendre(50);
		// This is checked after the pause loop, so a stop requested during a pause closes the
		// synthesizer without playing the aggregate.
		if (getEtatThread() == ETAT_MORT || thread != Thread.currentThread()) {
			synth.close();  // Ferme également le(s) canal(ux)
			return;
		}
		
		// Récupérer les notes
		Element[] notes = agregat.getNotes();

		// Lire/jouer chacune des notes de l'agrégat pendant la durée de celui-ci
		signaler(new EvenementAgregat(EvenementAgregat.AGREGAT_LU));
		// Element types are shifted by OFFSET_TO_MIDI, so type 0 (DO1) becomes MIDI key 36.
		for(Element note : notes)
			channel.noteOn(note.getType() + Element.OFFSET_TO_MIDI, 63);
		// The aggregate's duration is taken as seconds: a duration of 2 holds the chord for 2000
		// ms.
		attendre(agregat.getDuree() * 1000);
		if (getEtatThread() == ETAT_MORT || thread != Thread.currentThread()) {
			synth.close();
			return;
		}
		for(Element note : notes)
			channel.noteOff(note.getType() + Element.OFFSET_TO_MIDI, 63);
		
		// Fermer le lecteur MIDI
		synth.close();  // Ferme également le(s) canal(aux)
		
		signaler(new EvenementAgregat(EvenementAgregat.AGREGAT_FINI));
	}
	
	/**
	 * Interruptions are swallowed, so an arreter call only cuts the current sleep short.
	 */
	protected void attendre(int ms) {
        try {
            Thread.sleep(ms);
        }
        catch (InterruptedException e) { }
	}
	
	protected void signaler(EvenementAgregat e) {
		Iterator<AgregatControleur> it = controleurs.iterator();
		while (it.hasNext()) {
			AgregatControleur controleur = it.next();
			controleur.signaler(e);	
		}
	}

	/**
	 * Synchronized so that the caller's state changes become visible to the playing thread.
	 */
	private synchronized void setEtatThread(int etat) {
		thread_etat = etat;
	}
	
	private synchronized int getEtatThread() {
		return thread_etat;
	}
	
}
