import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

/*
 * Classe pour lire une série d'accords. Le lecteur doit être associé à un 
 * contrôleur pour recevoir sa réponse.
 */

public class LecteurSerieAccords implements Runnable {
	
	/*
	 *  Liste des contrôleurs associés au lecteur
	 */
	private ArrayList<SerieAccordsControleur> controleurs = new ArrayList<SerieAccordsControleur>();
	
	/*
	 * Série d'accords à lire
	 */
	private SerieAccords serie = null;
	
	/*
	 * Instrument MIDI choisi
	 */
	private Instrument instrument;
	
	// Valeurs possibles de l'état du lecteur
	private static final int ETAT_MORT = 		0;
	private static final int ETAT_EXECUTE = 	1;
	private static final int ETAT_SUSPENDU = 	2;	
	
	/*
	 * Thread de la lecture en cours (un thread remplacé par un autre s'arrête)
	 */
	private Thread thread;
	
	/*
	 * État courant du thread
	 */
	private int thread_etat;
	
	/*
	 * Charger la série
	 */
	public void charger(SerieAccords serie) {
		this.serie = serie;
	}
	
	/*
	 * Lancer la série avec un instrument donné
	 */
	public void lire(Instrument instrument) {
		if (serie == null) {
			signaler(new EvenementSerieAccords(EvenementSerieAccords.PAS_DE_SERIE));
			return;
		}
		
		this.instrument = instrument;
			
		// Créer un thread
		thread = new Thread(this);
		thread.start();
	}
	
	/*
	 * Suspendre/réactiver le lecteur
	 */
 	public void suspendre() {
		int etat = getEtatThread();       
        if (etat == ETAT_EXECUTE)
        	setEtatThread(ETAT_SUSPENDU);
        else if (etat == ETAT_SUSPENDU)
        	setEtatThread(ETAT_EXECUTE);
	}
	
	/*
	 * Arrêter le lecteur
	 */
	public void arreter() {
		// There is no interrupt here. The stop takes effect after the current sleeps, up to one
		// hold plus one pause.
		setEtatThread(ETAT_MORT);
	}

	/*
	 * Lire la série d'accords
	 */
	public void run() {
		// Au début, l'état est ETAT_EXECUTE
		setEtatThread(ETAT_EXECUTE);

		// Indiquer au contrôleur que la lecture a démarré
		signaler(new EvenementSerieAccords(EvenementSerieAccords.SERIE_LUE));
		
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
			signaler(new EvenementSerieAccords(EvenementSerieAccords.MIDI_NON_SUPPORTE));
			return;
		}
		
		// Numéro de l'accord en cours de lecture
		int num_accord = 0;

		// Récupérer les accords
		Accord[] accords = serie.getAccords();

		// Récupérer le temps de maintien des notes
		int tps_notes_gardees = serie.getTpsNotesGardees();
		// The hold time is in seconds here. Staccato becomes a 1 second hold. For example, 2 gives
		// 2000 ms per note.
		if (tps_notes_gardees == SerieAccords.NOTES_PIQUEES)
			tps_notes_gardees = 1;
		
		// Lire chacun des accords de la série
		while(getEtatThread() != ETAT_MORT && thread == Thread.currentThread() && num_accord < accords.length) {
			Accord accord = accords[num_accord];

			// Indiqué (au contrôleur) que l'accord courant est lu
			signaler(new EvenementAccordLu(num_accord + 1, accords.length));
			
			// Récupérer les notes de l'accord
			int i = 0;
			int[] notes = accord.getNotes();
			
			// Tenir compte du style de l'accord
			switch (accord.getStyle()) {
				case Accord.STYLE_PLAQUE:
					// Jouer toutes les notes en même temps
					while(getEtatThread() != ETAT_MORT && i < notes.length)
						channel.noteOn(notes[i++] + Element.OFFSET_TO_MIDI, 63);

					try {
						Thread.sleep(tps_notes_gardees * 1000);
					}
					catch(Exception e) {}	// Tout arrêter ensemble
					// All notes of the chord are released together after the hold.
					channel.allNotesOff();
					break;

				case Accord.STYLE_ARPEGE_MONTANT:
				case Accord.STYLE_ARPEGE_DESCENDANT:
					// Jouer les notes dans l'ordre (une par une)
					while(getEtatThread() != ETAT_MORT && thread == Thread.currentThread() && i < notes.length) {
						channel.noteOn(notes[i] + Element.OFFSET_TO_MIDI, 63);
						// Attendre et eteindre la note en cours de lecture
						try {
							Thread.sleep(tps_notes_gardees * 1000);
						}
						catch(Exception e) {}
						channel.noteOff(notes[i] + Element.OFFSET_TO_MIDI, 63);
						i++;  // i est incrémenté après l'arrêt!
					}
					break;
			}

			// Indiquer que lecture de l'accord est terminée
			signaler(new EvenementSerieAccords(EvenementSerieAccords.ACCORD_FINI));
			
			// Pause entre deux accords
			try {
				// The pause is in seconds and also follows the last chord.
				Thread.sleep(serie.getTpsAttente() * 1000);
			}
			catch(Exception e) {}

			// The counter is incremented before the suspension wait. The loop condition then
			// rechecks stop and replacement.
			num_accord++;

			// Attendre tant que le lecteur est suspendu
			while (getEtatThread() == ETAT_SUSPENDU)
				try {
					Thread.sleep(50);
				}
				catch(Exception e) {}
		}
		
		// Fermer le lecteur MIDI
		synth.close();  // Ferme également le(s) canal(aux)
		
		// La série a été entièrement jouée
		// (si série arrêtée, on ne signale pas la fin)
		if (num_accord == accords.length)
			signaler(new EvenementSerieAccords(EvenementSerieAccords.SERIE_FINIE));
	}

	/*
	 * Pour qu'un contrôleur reçoive les évenèments du lecteur de série d'accords
	 */
	public void ajouterControleur(SerieAccordsControleur controleur) {
		controleurs.add(controleur);
	}

	/*
	 * Emettre un évènement (destiné à tous les contrôleurs)
	 */
	protected void signaler(EvenementSerieAccords e) {
		Iterator<SerieAccordsControleur> it = controleurs.iterator();
		while (it.hasNext()) {
			SerieAccordsControleur controleur = it.next();
			controleur.signaler(e);	
		}
	}

	/*
	 * Accesseur synchronisés pour la variable de l'état du thread
	 */
	private synchronized void setEtatThread(int etat) {
		thread_etat = etat;
	}
	
	private synchronized int getEtatThread() {
		return thread_etat;
	}

}
