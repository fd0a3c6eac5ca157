package jp.co.velralio.dsdk.util.stateMachine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StateMachineTest {
	/** IDLE --"go"--> RUN --after 1 s--> DONE; RUN --"stop"--> IDLE */
	static class TestMachine extends StateMachine {
		final StringBuffer actions = new StringBuffer();
		/** Entering IDLE sends "go", as a device answers a request made there. */
		boolean askOnStart;

		TestMachine() {
			super(new Object());
		}

		private Transit on(final String msg) {
			return new Transit(this, msg, new CallEvent(new ICallEvent() {
				public boolean event(StateEvent event) {
					// A transition fires only for the message it was made for.
					return msg.equals(event.GetSource());
				}
			}), new Action(new IAction() {
				public void exec(StateService service, StateEvent event) {
					actions.append(event.GetSource()).append(' ');
				}
			}));
		}

		protected void build() {
			InitialState initial = new InitialState(this);
			State idle = new State(this, "IDLE");
			State run = new State(this, "RUN");
			State done = new State(this, "DONE");
			initial.connect(idle);
			idle.add(new IState() {
				public void enter(StateService service) {
					if (askOnStart) {
						askOnStart = false;
						// Sleeping keeps enter running so "go" arrives while init is still in
						// progress. The second test checks that it is handled afterwards, once.
						service.sendMsg("go");
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
					}
				}

				public void exit(StateService service) {
				}
			});
			idle.connect(run, on("go"));
			run.connect(idle, on("stop"));
			// The timeout has no action, so reaching DONE adds nothing to actions.
			run.connect(done, new Transit(this, "timeout", new TimeEvent(1, "tick"), null));
		}
	}

	@Test
	public void machineMovesOnEventsAndOnItsTimer() throws Exception {
		TestMachine machine = new TestMachine();
		machine.init();
		assertEquals("IDLE", machine.getNowState().getName());
		// IDLE has no "stop" transition, so the state stays IDLE and nothing is added; that is why
		// actions holds one "stop".
		assertEquals("IDLE", machine.actionPerformed("stop").getName());
		assertEquals("RUN", machine.actionPerformed("go").getName());
		assertEquals("IDLE", machine.actionPerformed("stop").getName());
		assertEquals("go stop ", machine.actions.toString());

		machine.actionPerformed("go");
		// Polls for up to 5 s, well past the 1 s timer.
		for (int i = 0; i < 50 && !"DONE".equals(machine.getNowState().getName()); i++)
			Thread.sleep(100);
		assertEquals("DONE", machine.getNowState().getName());
	}

	@Test
	public void anEventSentWhileTheStartStateIsEnteredIsHandledAfterInit() throws Exception {
		TestMachine machine = new TestMachine();
		machine.askOnStart = true;
		machine.init();
		// Polls for up to 10 s for the "go" sent during init to be handled.
		for (int i = 0; i < 100 && !"RUN".equals(machine.getNowState().getName()); i++)
			Thread.sleep(100);
		assertEquals("RUN", machine.getNowState().getName());
		// "go" is acted on exactly once.
		assertEquals("go ", machine.actions.toString());
	}
}
