<p:library version="1.0" xmlns:p="http://www.w3.org/ns/xproc" xmlns:x="http://www.fensavia.org/ns/xprocspec">
	<!-- Logs its message and passes its source documents through. -->
	<p:declare-step type="x:message">
		<p:input port="source" sequence="true"/>
		<p:output port="result" sequence="true"/>
		<p:option name="message" required="true"/>
	</p:declare-step>
</p:library>
